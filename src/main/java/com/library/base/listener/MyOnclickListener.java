package com.library.base.listener;

/**
 * A tap on an item of a list: the item and its position.
 */
public interface MyOnclickListener<T> {
    /**
     * position is the index, in its list, of the item that was tapped.
     */
    void onClick(T item, int position);
}
