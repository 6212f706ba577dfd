/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.elrotia.seller.event;

public class ExitAppEvent {
}
