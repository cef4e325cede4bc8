/*
 * Picks the client configurer from one flag: TrustAllConfigurer when trustAll is true, otherwise
 * IdentityClientConfigurer.
 */
package app.async

object HttpClientConfigurers
{
        fun create(trustAll: Boolean): HttpClientConfigurer {
            return if (trustAll) {
                TrustAllConfigurer()
            } else {
                IdentityClientConfigurer()
            }
        }
}
