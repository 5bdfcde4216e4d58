/*
 * Generic view contract for showing new or appended list data and load-more states.
 */
package com.library.base.view;

import java.util.List;

public interface RVView<T> {
    void showNewData(List<T> data);

    void showMoreData(List<T> data);

    void loadMoreComplete();

    void loadMoreEnd();

}
