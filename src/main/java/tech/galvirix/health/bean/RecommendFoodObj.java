/*
 * Groups recipes under an int type and sorts ascending by it: type 1 comes before type 3 because 1
 * - 3 is negative.
 */
package tech.galvirix.health.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendFoodObj implements Comparable<RecommendFoodObj>, Serializable {

    public int type;

    public List<RecipeObj> recipes;

    @Override
    public int compareTo(RecommendFoodObj recommendFoodObj) {
        return this.type - recommendFoodObj.type;
    }
}
