/*
 * Holds the progress of one entity. The row index, number and name are fixed at construction,
 * while the total and converted counts are set later. It is Serializable, so a list of these can
 * travel Base64-encoded through the page cache.
 */
package kd.bos.mulimport.resolve.model;

import java.io.Serializable;

/**
 * Progress of one entity of a multi-entity import: its dialog row, total rows and converted rows.
 */
public class MulEntityImportingInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int rowIndex;

    private final String entityNumber;

    private final String entityName;

    private int total;

    /**
     * Holds the count of rows converted so far; a row with this and the total both at 2 shows as
     * 2/2.
     */
    private int covertDataSize;

    public MulEntityImportingInfo(int rowIndex, String entityNumber, String entityName) {
        this.rowIndex = rowIndex;
        this.entityNumber = entityNumber;
        this.entityName = entityName;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public String getEntityName() {
        return entityName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCovertDataSize() {
        return covertDataSize;
    }

    public void setCovertDataSize(int covertDataSize) {
        this.covertDataSize = covertDataSize;
    }
}
