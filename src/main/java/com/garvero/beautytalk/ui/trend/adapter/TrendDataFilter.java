/*
 * A stateless static helper: filter() copies the showable posts into a new list, so the input
 * collection is never changed.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import com.garvero.beautytalk.module.bean.DynamicsEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the posts the feed can show. TrendAdapter has a row layout for text-and-picture posts
 * (dynamicType 1) and voice posts (dynamicType 2) only; any other type would have no row to
 * inflate, so it is left out, as are null entries.
 */
public class TrendDataFilter {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_AUDIO = 2;

    /**
     * A new list with the showable posts in their order; null gives an empty list.
     */
    public static List<DynamicsEntity> filter(Collection<? extends DynamicsEntity> data) {
        List<DynamicsEntity> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        for (DynamicsEntity entity : data) {
            // Example: entries of type 1, 3, null and 2 give a list of the type 1 and type 2
            // posts, in that order.
            if (entity != null && (entity.dynamicType == TYPE_NORMAL || entity.dynamicType == TYPE_AUDIO)) {
                result.add(entity);
            }
        }
        return result;
    }
}
