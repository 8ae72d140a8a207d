package com.syvavan.vlive;

/**
 * The app's resource ids ({@link R}, made by aapt from res/) under the names the views use.
 * Each field is a compile-time constant, as R's are.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class IdRes {
        public static final int btn_43 = R.id.btn_43;
        public static final int btn_connect = R.id.btn_connect;
        public static final int btn_pay = R.id.btn_pay;
        public static final int btn_settings = R.id.btn_settings;
        public static final int btn_startself = R.id.btn_startself;
        public static final int btn_userinfo = R.id.btn_userinfo;
        public static final int cardView = R.id.cardView;
        public static final int cardView_img = R.id.cardView_img;
        public static final int child_connect = R.id.child_connect;
        public static final int child_settings = R.id.child_settings;
        public static final int child_userinfo = R.id.child_userinfo;
        public static final int connect_url_img = R.id.connect_url_img;
        public static final int device_info = R.id.device_info;
        public static final int hit_tv = R.id.hit_tv;
        public static final int hud_view = R.id.hud_view;
        public static final int id_bg_ad_img = R.id.id_bg_ad_img;
        public static final int id_cal = R.id.id_cal;
        public static final int id_channel_item_code = R.id.id_channel_item_code;
        public static final int id_channel_item_tv = R.id.id_channel_item_tv;
        public static final int id_city_list = R.id.id_city_list;
        public static final int id_clear_data_btn = R.id.id_clear_data_btn;
        public static final int id_code = R.id.id_code;
        public static final int id_code_tv = R.id.id_code_tv;
        public static final int id_decode_btn = R.id.id_decode_btn;
        public static final int id_decode_btn2 = R.id.id_decode_btn2;
        public static final int id_detail_item_img = R.id.id_detail_item_img;
        public static final int id_detail_ll2 = R.id.id_detail_ll2;
        public static final int id_detail_ll2_btn1 = R.id.id_detail_ll2_btn1;
        public static final int id_detail_ll2_btn2 = R.id.id_detail_ll2_btn2;
        public static final int id_detail_ll3 = R.id.id_detail_ll3;
        public static final int id_detail_ll3_btn1 = R.id.id_detail_ll3_btn1;
        public static final int id_detail_ll3_btn2 = R.id.id_detail_ll3_btn2;
        public static final int id_detail_ll4 = R.id.id_detail_ll4;
        public static final int id_detail_ll4_btn1 = R.id.id_detail_ll4_btn1;
        public static final int id_detail_ll4_btn2 = R.id.id_detail_ll4_btn2;
        public static final int id_detail_ll6 = R.id.id_detail_ll6;
        public static final int id_detail_ll6_1 = R.id.id_detail_ll6_1;
        public static final int id_detail_ll7_fans = R.id.id_detail_ll7_fans;
        public static final int id_detail_ll8_clear_data = R.id.id_detail_ll8_clear_data;
        public static final int id_down_btn = R.id.id_down_btn;
        public static final int id_error_code = R.id.id_error_code;
        public static final int id_exit_button = R.id.id_exit_button;
        public static final int id_fans_img = R.id.id_fans_img;
        public static final int id_flag_img = R.id.id_flag_img;
        public static final int id_left_1 = R.id.id_left_1;
        public static final int id_left_11 = R.id.id_left_11;
        public static final int id_left_2 = R.id.id_left_2;
        public static final int id_left_22 = R.id.id_left_22;
        public static final int id_left_img_1 = R.id.id_left_img_1;
        public static final int id_left_img_2 = R.id.id_left_img_2;
        public static final int id_left_tv_1 = R.id.id_left_tv_1;
        public static final int id_left_tv_2 = R.id.id_left_tv_2;
        public static final int id_list_star = R.id.id_list_star;
        public static final int id_live_time_Tv = R.id.id_live_time_Tv;
        public static final int id_ll_1 = R.id.id_ll_1;
        public static final int id_ll_decode = R.id.id_ll_decode;
        public static final int id_login_device = R.id.id_login_device;
        public static final int id_login_img = R.id.id_login_img;
        public static final int id_login_mac = R.id.id_login_mac;
        public static final int id_login_name = R.id.id_login_name;
        public static final int id_menu_list_all = R.id.id_menu_list_all;
        public static final int id_ok = R.id.id_ok;
        public static final int id_playing_img = R.id.id_playing_img;
        public static final int id_porduct_name = R.id.id_porduct_name;
        public static final int id_porduct_time = R.id.id_porduct_time;
        public static final int id_rl_layout = R.id.id_rl_layout;
        public static final int id_sortview_item_tv = R.id.id_sortview_item_tv;
        public static final int id_souch_tv = R.id.id_souch_tv;
        public static final int id_star_hit_tv = R.id.id_star_hit_tv;
        public static final int id_star_layout = R.id.id_star_layout;
        public static final int id_textView = R.id.id_textView;
        public static final int id_trv = R.id.id_trv;
        public static final int id_trv_2 = R.id.id_trv_2;
        public static final int id_tv_code = R.id.id_tv_code;
        public static final int id_tv_current_play = R.id.id_tv_current_play;
        public static final int id_tv_name = R.id.id_tv_name;
        public static final int id_tv_next_play = R.id.id_tv_next_play;
        public static final int id_we_exit_login = R.id.id_we_exit_login;
        public static final int id_we_mac = R.id.id_we_mac;
        public static final int id_we_model = R.id.id_we_model;
        public static final int id_we_usrimg = R.id.id_we_usrimg;
        public static final int id_we_usrname = R.id.id_we_usrname;
        public static final int id_wecode = R.id.id_wecode;
        public static final int id_weimg = R.id.id_weimg;
        public static final int ijk_videoview = R.id.ijk_videoview;
        public static final int isVip = R.id.isVip;
        public static final int list_channel = R.id.list_channel;
        public static final int list_program = R.id.list_program;
        public static final int list_sort = R.id.list_sort;
        public static final int money = R.id.money;
        public static final int name = R.id.name;
        public static final int order_info = R.id.order_info;
        public static final int qr_code = R.id.qr_code;
        public static final int qrcode = R.id.qrcode;
        public static final int value = R.id.value;
        public static final int version_info = R.id.version_info;
        public static final int wchat_img = R.id.wchat_img;
        public static final int wchat_name = R.id.wchat_name;
    }

    public static final class LayoutRes {
        public static final int ad_view = R.layout.ad_view;
        public static final int cannel_channel_2 = R.layout.cannel_channel_2;
        public static final int cannel_left = R.layout.cannel_left;
        public static final int channel_info = R.layout.channel_info;
        public static final int error_info = R.layout.error_info;
        public static final int exit = R.layout.exit;
        public static final int ijkplay = R.layout.ijkplay;
        public static final int layout_card = R.layout.layout_card;
        public static final int login_full_screen = R.layout.login_full_screen;
        public static final int login_img = R.layout.login_img;
        public static final int menu_left_new = R.layout.menu_left_new;
        public static final int my_star = R.layout.my_star;
        public static final int pay_hit = R.layout.pay_hit;
        public static final int program_channel_item_view = R.layout.program_channel_item_view;
        public static final int program_channel_view = R.layout.program_channel_view;
        public static final int program_info = R.layout.program_info;
        public static final int recycler_channel_view_item = R.layout.recycler_channel_view_item;
        public static final int recycler_menu_all_item = R.layout.recycler_menu_all_item;
        public static final int recycler_menu_city_item = R.layout.recycler_menu_city_item;
        public static final int recycler_sort_view_item = R.layout.recycler_sort_view_item;
        public static final int recycler_souch_view_item = R.layout.recycler_souch_view_item;
        public static final int table_media_info_row2 = R.layout.table_media_info_row2;
    }

    public static final class ColorRes {
        public static final int blue_text = R.color.blue_text;
        public static final int color_333333 = R.color.color_333333;
        public static final int color_525ADC = R.color.color_525ADC;
        public static final int color_channel_sort_text = R.color.color_channel_sort_text;
        public static final int color_channel_text = R.color.color_channel_text;
        public static final int color_channel_text_nor = R.color.color_channel_text_nor;
        public static final int color_FFE64A = R.color.color_FFE64A;
        public static final int dark_text = R.color.dark_text;
        public static final int deep_text = R.color.deep_text;
        public static final int exit_button_focus = R.color.exit_button_focus;
        public static final int light_white = R.color.light_white;
        public static final int pay_bg = R.color.pay_bg;
        public static final int program_bg_70 = R.color.program_bg_70;
        public static final int program_bg_80 = R.color.program_bg_80;
        public static final int translucent = R.color.translucent;
        public static final int white = R.color.white;
    }

    public static final class DrawableRes {
        public static final int arrow_down = R.drawable.arrow_down;
        public static final int bg_login_fail = R.drawable.bg_login_fail;
        public static final int buffer_bg = R.drawable.buffer_bg;
        public static final int cs_left_arrow = R.drawable.cs_left_arrow;
        public static final int cs_num_bg = R.drawable.cs_num_bg;
        public static final int cs_right_arrow = R.drawable.cs_right_arrow;
        public static final int cs_uicore_lunchprogressbar_schedule = R.drawable.cs_uicore_lunchprogressbar_schedule;
        public static final int cs_uicore_lunchprogressbar_slide = R.drawable.cs_uicore_lunchprogressbar_slide;
        public static final int cs_up_arrow = R.drawable.cs_up_arrow;
        public static final int dialog_msg_bg = R.drawable.dialog_msg_bg;
        public static final int exit_button_selector = R.drawable.exit_button_selector;
        public static final int exit_default = R.drawable.exit_default;
        public static final int ic_menu_1 = R.drawable.ic_menu_1;
        public static final int ic_menu_1_select = R.drawable.ic_menu_1_select;
        public static final int ic_menu_2 = R.drawable.ic_menu_2;
        public static final int ic_menu_2_select = R.drawable.ic_menu_2_select;
        public static final int ic_menu_3 = R.drawable.ic_menu_3;
        public static final int ic_menu_3_select = R.drawable.ic_menu_3_select;
        public static final int ic_menu_4 = R.drawable.ic_menu_4;
        public static final int ic_menu_4_select = R.drawable.ic_menu_4_select;
        public static final int ic_menu_city = R.drawable.ic_menu_city;
        public static final int ic_menu_city_select = R.drawable.ic_menu_city_select;
        public static final int ic_menu_clear_data = R.drawable.ic_menu_clear_data;
        public static final int ic_menu_clear_data_select = R.drawable.ic_menu_clear_data_select;
        public static final int ic_menu_decode = R.drawable.ic_menu_decode;
        public static final int ic_menu_decode_select = R.drawable.ic_menu_decode_select;
        public static final int ic_menu_fans = R.drawable.ic_menu_fans;
        public static final int ic_menu_fans_select = R.drawable.ic_menu_fans_select;
        public static final int ic_menu_login = R.drawable.ic_menu_login;
        public static final int ic_menu_login_select = R.drawable.ic_menu_login_select;
        public static final int ic_menu_star = R.drawable.ic_menu_star;
        public static final int ic_menu_star_select = R.drawable.ic_menu_star_select;
        public static final int ic_play_hd = R.drawable.ic_play_hd;
        public static final int ic_play_hhd = R.drawable.ic_play_hhd;
        public static final int ic_play_sd = R.drawable.ic_play_sd;
        public static final int ic_play_small_hd = R.drawable.ic_play_small_hd;
        public static final int ic_playing = R.drawable.ic_playing;
        public static final int loading = R.drawable.loading;
        public static final int login_trans_bg = R.drawable.login_trans_bg;
        public static final int my_channle_focus = R.drawable.my_channle_focus;
        public static final int my_star = R.drawable.my_star;
        public static final int my_star2 = R.drawable.my_star2;
        public static final int program_channel_focus = R.drawable.program_channel_focus;
        public static final int program_focus = R.drawable.program_focus;
        public static final int progress_wait = R.drawable.progress_wait;
        public static final int sort_focus = R.drawable.sort_focus;
        public static final int sort_program = R.drawable.sort_program;
        public static final int sort_program2 = R.drawable.sort_program2;
        public static final int warn = R.drawable.warn;
    }

    public static final class StringRes {
        public static final int auto_start_clone = R.string.auto_start_clone;
        public static final int auto_start_open = R.string.auto_start_open;
        public static final int date = R.string.date;
        public static final int device_mac = R.string.device_mac;
        public static final int hit = R.string.hit;
        public static final int loaded_data = R.string.loaded_data;
        public static final int none_program = R.string.none_program;
        public static final int num_tip = R.string.num_tip;
        public static final int please_switch = R.string.please_switch;
        public static final int pref_key_player = R.string.pref_key_player;
        public static final int ratia169 = R.string.ratia169;
        public static final int ratio_43 = R.string.ratio_43;
        public static final int updateing = R.string.updateing;
        public static final int user_balance = R.string.user_balance;
        public static final int vip_title = R.string.vip_title;
        public static final int wx_play = R.string.wx_play;
    }

    public static final class StyleRes {
        public static final int alertDialog = R.style.alertDialog;
        public static final int MyDialog = R.style.MyDialog;
    }

    public static final class DimenRes {
        public static final int sp_24 = R.dimen.sp_24;
        public static final int sp_27 = R.dimen.sp_27;
    }
}
