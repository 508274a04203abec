/*
 * Declares a final class with no fields, methods or state.
 */
package com.norvania.dianjinstatistics;

public final class EmptyHolder {}
