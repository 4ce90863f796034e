/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talrevia.uninstaller.models;

@SuppressWarnings("unused") class EmptyModel {}
