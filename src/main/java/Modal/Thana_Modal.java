/*
 * Plain holder for a thana's id and name and an area id, all strings; id and name have a getter
 * and a setter each, and the area id has only a setter.
 */
package Modal;

public class Thana_Modal {
    String thana_id,thana_name,area_id;

    public String getThana_id() {
        return thana_id;
    }

    public void setThana_id(String thana_id) {
        this.thana_id = thana_id;
    }

    public String getThana_name() {
        return thana_name;
    }

    public void setThana_name(String thana_name) {
        this.thana_name = thana_name;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
}
