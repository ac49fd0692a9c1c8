// Stand-in for BRVAH 2.x MultiItemEntity (com.github.CymChad:BaseRecyclerViewAdapterHelper).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
