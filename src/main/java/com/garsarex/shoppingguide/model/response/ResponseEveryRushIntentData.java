/*
 * Reply of the goods jump route; its data holds only the url the goods opens.
 */
package com.garsarex.shoppingguide.model.response;

/**
 * 每日半价-限时抢 商品跳转地址
 */
public class ResponseEveryRushIntentData extends BaseResponse<ResponseEveryRushIntentData.IntentData> {
    public static class IntentData {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
