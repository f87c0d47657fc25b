/*
 * Lets an object report the Mediator it belongs to.
 */
package com.facebook.ads.internal.adapters;

public interface MediatorProvider {

    public Mediator getMediator();
}
