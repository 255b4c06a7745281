/*
 * Stands in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform,
 * not served by the registries here): the consent information the app's Koin graph hands out as
 * its consent checker (app/di KoinDefinition case 26). The app's code calls no member of it.
 */
package com.google.android.ump;

public interface ConsentInformation {
}
