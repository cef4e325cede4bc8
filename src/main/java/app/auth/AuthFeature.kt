/*
 * Wraps the AuthViewModel that AuthModule.createAuthFeature builds and returns.
 */
package app.auth

import app.viewmodels.AuthViewModel

class AuthFeature(val viewModel: AuthViewModel)
