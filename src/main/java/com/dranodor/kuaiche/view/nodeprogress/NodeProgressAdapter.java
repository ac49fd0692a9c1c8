/*
 * Gives NodeProgressView its rows: a count and the logistics steps.
 */
package com.dranodor.kuaiche.view.nodeprogress;

import com.dranodor.kuaiche.bean.LogisticsBean;

import java.util.List;

public interface NodeProgressAdapter {
    int getCount();

    List<LogisticsBean.DataBean> getData();
}
