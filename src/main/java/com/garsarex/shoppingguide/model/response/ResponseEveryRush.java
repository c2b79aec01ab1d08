package com.garsarex.shoppingguide.model.response;

import com.garsarex.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

/**
 * 每日半价-限时抢 商品列表
 */
public class ResponseEveryRush extends BaseResponse<List<EveryRushGoodsBean>> {
}
