/*
 * Holds one colony's id, name and thana id, all as Strings that stay null until their setters run,
 * with one plain getter and setter each.
 */
package Modal;

public class Colony_Modal {
    String colony_id,colony_name,thana_id;

    public String getColony_id() {
        return colony_id;
    }

    public void setColony_id(String colony_id) {
        this.colony_id = colony_id;
    }

    public String getColony_name() {
        return colony_name;
    }

    public void setColony_name(String colony_name) {
        this.colony_name = colony_name;
    }

    public String getThana_id() {
        return thana_id;
    }

    public void setThana_id(String thana_id) {
        this.thana_id = thana_id;
    }

}
