// Stand-in for the colour settings shared by AndroidPicker's dialogs (no registry serves the library);
// the stand-in pickers draw with the platform's colours, so the values are only kept.
package m2;

public class PickerStyle {

    static final PickerStyle instance = new PickerStyle();

    public int normalTextColor;
    public int titleColor;
    public int cancelColor;
    public int selectedColor;

    public static PickerStyle getInstance() {
        return instance;
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setCancelColor(int color) {
        cancelColor = color;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }
}
