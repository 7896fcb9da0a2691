// A column of a table to create: its name and SQL type (used by BaseDao/Entity defineColumns).
package unnamed;

public class TableColumn {
    private final String name;
    private final String type;

    public TableColumn(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
