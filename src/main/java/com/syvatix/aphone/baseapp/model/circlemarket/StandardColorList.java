package com.syvatix.aphone.baseapp.model.circlemarket;

/**
 * One option of a product's other spec; the same fields as StandardSizeList.
 */
public class StandardColorList extends StandardSizeList {
}
