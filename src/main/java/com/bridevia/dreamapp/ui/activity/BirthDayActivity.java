/*
 * Lets the user pick a birth date and a star sign from wheel pickers and shows the results in two
 * text rows. onCreate sets up the title bar and builds both pickers once. Taps on the age and sign
 * rows open them, and each picker's confirm listener writes into the row views looked up in
 * initDo. The date picker turns the picked date into an age, and the sign picker shows the picked
 * name in Chinese or English, depending on the device language.
 */
package com.bridevia.dreamapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import m2.PickerStyle;

import helper.DatePickers;
import text.StringUtil;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

public class BirthDayActivity extends com.pingan.baselibs.base.BaseActivity {


    /**
     * Both pickers are built in onCreate and are null before that, so onClick checks them before
     * showing.
     */
    public DatePicker datePicker;
    public com.github.gzuliyujiang.wheelpicker.OptionPicker constellationPicker;
    public TextView ageView;
    public TextView constellationView;

    @Override
    public void initDo() {
        // Both picker listeners write into these row views, so they must be found before a pick is
        // confirmed.
        ageView = findViewById(R.id.tv_age);
        constellationView = findViewById(R.id.tv_constellation);
    }


    @Override
    public void initView() {

    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_birthday;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click first; only the age and sign rows open a picker here.
        super.onClick(v);
        if (v.getId() == R.id.ll_age){
            if (datePicker!=null)
                datePicker.show();
        }else if (v.getId() == R.id.ll_constellation){
            if (constellationPicker!=null)
                constellationPicker.show();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceStat){
        super.onCreate(savedInstanceStat);
        // The title bar gets a back button, the title 生日 ("birthday") and a right-hand 保存 ("save")
        // label in pink.
        setBack();
        setTitle("生日");
        setTitleRightText("保存", com.jpushlib.R.color.pink);
        initDatePicker();
        initConstellationPicker();
    }
    public final void initConstellationPicker(){
        // getDisplayLanguage names the default language in that same language, so a Chinese locale
        // yields a name containing 中文 and selects the Chinese sign names. Every other locale gets
        // the English list.
        boolean isZH = Locale.getDefault().getDisplayLanguage().contains("中文");
        String[] constellations;
        if(isZH){
            // Both lists hold the twelve signs in the same order, starting from Aquarius, so a
            // position means the same sign in either language.
            constellations = new String[]{
                    "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"
            };
        }
        else{
            constellations = new String[] {
                    "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"
            };
        }

        ArrayList<String> constellationList = new ArrayList<>();
        Collections.addAll(constellationList, constellations);

        constellationPicker = new OptionPicker(this);
        // 设置数据项
        constellationPicker.setData(constellationList);
        constellationPicker.setTitle((isZH?"请选择":"Please pick"));
        // 获取定制布局
        OptionWheelLayout wheelLayout = constellationPicker.getWheelLayout();
        // 设置滚轮可以循环滚动
        wheelLayout.setCyclicEnabled(true);
        // The wheel's own text colors are set directly. The PickerStyle singleton also gets
        // matching colors for normal text, title, cancel and selected item, and that state is
        // shared rather than tied to this picker.
        wheelLayout.setTextColor(getResources().getColor(R.color.gray));
        wheelLayout.setSelectedTextColor(getResources().getColor(com.jpushlib.R.color.colorAccent));
        PickerStyle.getInstance().setNormalTextColor(getResources().getColor(R.color.gray));
        PickerStyle.getInstance().setTitleColor(getResources().getColor(R.color.black));
        PickerStyle.getInstance().setCancelColor(getResources().getColor(R.color.black));
        PickerStyle.getInstance().setSelectedColor(getResources().getColor(com.jpushlib.R.color.colorAccent));
        // Position 7 is the eighth entry, 处女座 / Virgo, so the wheel opens there.
        constellationPicker.setDefaultPosition(7);
        //点击空白处是否关闭BottomDialog
        constellationPicker.setCanceledOnTouchOutside(true);
        // 确定条目选择监听
        constellationPicker.setOnOptionPickedListener((OnOptionPickedListener) (position, item) -> {
            // Only a confirmed pick writes the row; the item is the sign string from the list.
            constellationView.setText((CharSequence)item);
        });
        // 选项滚动条目选择监听
        wheelLayout.setOnOptionSelectedListener((OnOptionSelectedListener) (position, item) -> {
            // While the wheel scrolls, the dialog title is replaced by the sign under the
            // selector. The 请选择 / Please pick prompt therefore shows only until the first scroll.
            constellationPicker.setTitle((CharSequence)item);
        });
    }
    public final void initDatePicker(){

        datePicker = DatePickers.create(this);
        datePicker.getWheelLayout();
        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The date is formatted without zero padding, so picking 1990, 3, 5 gives
                // "1990-3-5". StringUtil.getAge turns that into a whole number, which is shown
                // with the 岁 ("years old") suffix.
                int age = StringUtil.getAge(String.format("%s-%s-%s",year,month,day));
                ageView.setText(String.format("%s岁",age));
            }
        });
    }


}
