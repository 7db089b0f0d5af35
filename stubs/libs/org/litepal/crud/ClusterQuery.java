// Stand-in for LitePal 1.x's ClusterQuery: select(...).where(...).find(Class).
package org.litepal.crud;

import java.util.List;

/**
 * Lacks the real order, limit and offset.
 */
public class ClusterQuery {
    private final String[] columns;
    private String[] conditions = new String[0];

    ClusterQuery(String[] columns) {
        this.columns = columns;
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions);
    }
}
