/*
 * Plain holder of an app id, its category and an int rank.
 */
package com.soldabex.safe.api.appfavorites;

public class AppCategoryModel {
    public String appId;
    public String category;
    public int rank;

}
