/*
 * Contract for a fragment or activity that ComponentFinder can return an AppComponent from.
 */
package app.inject

import di.AppComponent

interface ComponentProvider {
    val component: AppComponent
}
