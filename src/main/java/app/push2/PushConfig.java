/*
 * Immutable holder for one MessagingClientEvent, created through Builder and serialized by the
 * Firebase proto encoder. The @Protobuf tag on the getter makes the encoder write the options as
 * field 1. A builder that is never given options produces a config whose options are null.
 */
package app.push2;

import com.google.firebase.messaging.ProtoEncoderDoNotUse;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class PushConfig {
    private static final PushConfig DEFAULT_CONFIG =
            builder()
                    .build();

    private final MessagingClientEvent options;

    PushConfig(
            MessagingClientEvent options
        ) {

        this.options = options;

    }

    public static Builder builder() {

        return new Builder();

    }

    @Protobuf(tag = 1)
    public MessagingClientEvent getOptions() {

        return options;

    }

    public byte[] toByteArray() {

        return ProtoEncoderDoNotUse.encode(this);

    }

    public static final class Builder {

        private MessagingClientEvent options = null;

        Builder() {
        }

        /**
         * Each build creates a new config, so later setOptions calls leave configs already built
         * unchanged.
         */
        public PushConfig build() {
            return new PushConfig(options);
        }

        public Builder setOptions(
                MessagingClientEvent options
        ) {
            this.options = options;
            return this;
        }
    }
}
