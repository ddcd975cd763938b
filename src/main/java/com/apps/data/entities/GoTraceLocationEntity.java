/*
 * Holds a table-shaped payload as three plain fields: a Table string, a Struct list of strings and
 * a Data list of string lists. Each has a getter and setter that return or store the reference as
 * given.
 */
package com.apps.data.entities;

import java.util.List;

public class GoTraceLocationEntity {
    private List<List<String>> Data;
    private String Table;
    private List<String> Struct;

    public List<List<String>> getData() {
        return Data;
    }

    public void setData(List<List<String>> data) {
        Data = data;
    }

    public String getTable() {
        return Table;
    }

    public void setTable(String table) {
        Table = table;
    }

    public List<String> getStruct() {
        return Struct;
    }

    public void setStruct(List<String> struct) {
        Struct = struct;
    }
}
