/*
 * Concrete subclass of PushService.Stub that declares no members of its own.
 */
package me.ele.sdk.taco.stubimpl;

import me.ele.tacosocket.PushService;

public class PushServiceStub extends PushService.Stub {

}
