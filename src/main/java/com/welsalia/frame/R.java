package com.welsalia.frame;

public final class R {
  private R() {}

  public static final class anim {
    public static final int anim_marquee_in = 2130771980;

    public static final int anim_marquee_out = 2130771981;

    public static final int photo_dialog_in_anim = 2130772060;

    public static final int photo_dialog_out_anim = 2130772061;

    public static final int push_left_in = 2130772062;

    public static final int push_left_out = 2130772063;

    public static final int push_right_in = 2130772064;

    public static final int push_right_out = 2130772065;

    private anim() {}
  }

  public static final class attr {
    public static final int center_text = 2130968807;

    public static final int center_textcolor = 2130968808;

    public static final int head_back = 2130969177;

    public static final int left_image = 2130969526;

    public static final int right_image = 2130970197;

    public static final int right_text = 2130970198;

    private attr() {}
  }

  public static final class color {
    public static final int black = 2131099767;

    public static final int color_groups_tab_text = 2131099851;

    public static final int gray_1 = 2131099954;

    public static final int purple_200 = 2131100519;

    public static final int purple_500 = 2131100521;

    public static final int purple_700 = 2131100522;

    public static final int teal_200 = 2131100601;

    public static final int teal_700 = 2131100602;

    public static final int white = 2131100663;

    private color() {}
  }

  public static final class dimen {
    public static final int statusbar_padding = 2131166322;

    private dimen() {}
  }

  public static final class drawable {
    public static final int lv_loading1 = 2131232047;

    public static final int lv_loading10 = 2131232048;

    public static final int lv_loading11 = 2131232049;

    public static final int lv_loading12 = 2131232050;

    public static final int lv_loading2 = 2131232051;

    public static final int lv_loading3 = 2131232052;

    public static final int lv_loading4 = 2131232053;

    public static final int lv_loading5 = 2131232054;

    public static final int lv_loading6 = 2131232055;

    public static final int lv_loading7 = 2131232056;

    public static final int lv_loading8 = 2131232057;

    public static final int lv_loading9 = 2131232058;

    public static final int shape_common_linear_background = 2131232252;

    public static final int shape_download_background = 2131232259;

    public static final int tab_img0_selector = 2131232315;

    public static final int tab_img1_selector = 2131232316;

    public static final int tab_img2_selector = 2131232317;

    public static final int tab_img3_selector = 2131232318;

    private drawable() {}
  }

  public static final class id {
    public static final int btn_retry = 2131362353;

    public static final int header_htv_righttext = 2131362718;

    public static final int iv_icon = 2131362911;

    public static final int iv_progress = 2131362938;

    public static final int linearRightView = 2131363638;

    public static final int loading_bg = 2131363686;

    public static final int relative_root = 2131363974;

    public static final int tab_img1 = 2131364212;

    public static final int tab_img2 = 2131364213;

    public static final int tab_img3 = 2131364214;

    public static final int tab_img4 = 2131364215;

    public static final int tab_layout = 2131364216;

    public static final int tab_layout1 = 2131364217;

    public static final int tab_layout2 = 2131364218;

    public static final int tab_layout3 = 2131364219;

    public static final int tab_layout4 = 2131364220;

    public static final int tab_text1 = 2131364222;

    public static final int tab_text2 = 2131364223;

    public static final int tab_text3 = 2131364224;

    public static final int tab_text4 = 2131364225;

    public static final int titleCenterView = 2131364311;

    public static final int titleLeftView = 2131364313;

    public static final int titleRightView = 2131364314;

    public static final int tv_show_progress = 2131364556;

    public static final int tv_text = 2131364580;

    private id() {}
  }

  public static final class layout {
    public static final int common_header_layout = 2131558674;

    public static final int dialog_download_layout = 2131558705;

    public static final int item_home_tab = 2131558861;

    public static final int layout_load_error = 2131559038;

    public static final int layout_load_progress = 2131559039;

    private layout() {}
  }

  public static final class mipmap {
    public static final int btn_01_normal = 2131623944;

    public static final int btn_01_selected = 2131623945;

    public static final int btn_02_normal = 2131623946;

    public static final int btn_02_selected = 2131623947;

    public static final int btn_03_normal = 2131623948;

    public static final int btn_03_selected = 2131623949;

    public static final int btn_04_normal = 2131623950;

    public static final int btn_04_selected = 2131623951;

    public static final int ic_download = 2131623955;

    public static final int ic_left_white_back = 2131623969;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131886439;

    public static final int error_net_none = 2131886757;

    public static final int error_net_nonetwork = 2131886758;

    public static final int error_nodata_normal = 2131886759;

    public static final int error_normal = 2131886760;

    public static final int loading = 2131887076;

    public static final int tab_01_text = 2131887493;

    public static final int tab_02_text = 2131887494;

    public static final int tab_03_text = 2131887495;

    public static final int tab_04_text = 2131887496;

    public static final int text_btn_retry_normal = 2131887503;

    private string() {}
  }

  public static final class style {
    public static final int AppBaseTheme = 2131951627;

    public static final int BaseDialog = 2131951895;

    public static final int Dialog = 2131951911;

    public static final int Theme_Auricular = 2131952308;

    private style() {}
  }

  public static final class styleable {
    public static final int HeaderLayout_center_text = 0;

    public static final int HeaderLayout_center_textcolor = 1;

    public static final int HeaderLayout_head_back = 2;

    public static final int HeaderLayout_left_image = 3;

    public static final int HeaderLayout_right_image = 4;

    public static final int HeaderLayout_right_text = 5;

    public static final int[] HeaderLayout = new int[] {
      2130968807, 2130968808, 2130969177, 2130969526, 2130970197, 2130970198
    };

    private styleable() {}
  }
}
