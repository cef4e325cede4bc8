/*
 * Serializable, read-only description of an integration offer: its UUID, image id, descriptive
 * texts, user agreement text and the IntegrationForm whose fields the user fills in.
 */
package com.it.swip.model;

import java.io.Serializable;
import java.util.UUID;

public class IntegrationConfig implements Serializable {
    private UUID id;
    private UUID imageId;
    /**
     * Held as a CardType value despite the key name, so only the three enum constants can appear
     * here.
     */
    private CardType integrationKey;
    private CardProgramType type;
    private String name;
    private String description;
    private String fullDescription;
    private IntegrationForm form;
    private String userAgreement;

    public IntegrationForm getForm() {
        return form;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public UUID getId() {
        return id;
    }

    public String getUserAgreement() {
        return userAgreement;
    }
}
