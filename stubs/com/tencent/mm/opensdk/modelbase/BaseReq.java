/* Stand-in for WeChat OpenSDK's request base class. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
