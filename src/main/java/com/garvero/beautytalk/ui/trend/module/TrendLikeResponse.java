package com.garvero.beautytalk.ui.trend.module;

public class TrendLikeResponse {

    public int likeCountCount;
}
