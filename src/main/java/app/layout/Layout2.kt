/*
 * Declares an abstract class with no members, constructor parameters or supertype.
 */
package app.layout

abstract class Layout2
