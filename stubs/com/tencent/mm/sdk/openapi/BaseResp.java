// Stand-in for WeChat's SDK: a response.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
}
