/*
 * Wraps a list of DynamicReviewsEntity reviews in dynamicReviewDtos.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class DynamicReviewsBean {

    public List<DynamicReviewsEntity> dynamicReviewDtos;
}
