package cn.velretix.hangudamall;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int next_in=0x7f040000;
        public static final int next_out=0x7f040001;
        public static final int pre_in=0x7f040002;
        public static final int pre_out=0x7f040003;
        public static final int station=0x7f040004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int color_black=0x7f080000;
        public static final int color_grey=0x7f080002;
        public static final int color_little_grey=0x7f080003;
        public static final int color_white=0x7f080001;
        public static final int radio_bg_color=0x7f080004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int category_bg=0x7f020001;
        public static final int collect=0x7f020002;
        public static final int collected_delete=0x7f020003;
        public static final int default_pic=0x7f020004;
        public static final int exit=0x7f020005;
        public static final int feedback=0x7f020006;
        public static final int home=0x7f020007;
        public static final int home_search=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int iscollected=0x7f02000a;
        public static final int knowledge=0x7f02000b;
        public static final int left_menu=0x7f02000c;
        public static final int mycollection=0x7f02000d;
        public static final int newswatching=0x7f02000e;
        public static final int oval_grey=0x7f02000f;
        public static final int oval_white=0x7f020010;
        public static final int radio_bg_color=0x7f020011;
        public static final int rect_black=0x7f020012;
        public static final int rect_btn_black=0x7f020013;
        public static final int rect_grey=0x7f020014;
        public static final int rect_grey_stroke=0x7f020015;
        public static final int rect_littlegrey_stroke=0x7f020016;
        public static final int rect_white=0x7f020017;
        public static final int spalish=0x7f020018;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0030;
        public static final int et_res=0x7f0a0006;
        public static final int et_search=0x7f0a001e;
        public static final int grey_line=0x7f0a0027;
        public static final int gv_goodformat_list=0x7f0a0007;
        public static final int iv_back=0x7f0a0000;
        public static final int iv_collect=0x7f0a0015;
        public static final int iv_delete=0x7f0a0013;
        public static final int iv_desc_img=0x7f0a0023;
        public static final int iv_desc_pic=0x7f0a0020;
        public static final int iv_detail=0x7f0a002f;
        public static final int iv_menu=0x7f0a001c;
        public static final int iv_newspic=0x7f0a0028;
        public static final int iv_search=0x7f0a001d;
        public static final int list_category=0x7f0a0004;
        public static final int ll_content=0x7f0a000e;
        public static final int ll_data=0x7f0a0016;
        public static final int ll_homepage=0x7f0a0010;
        public static final int ll_knowledge=0x7f0a0011;
        public static final int ll_left=0x7f0a000a;
        public static final int ll_left_menu=0x7f0a0009;
        public static final int ll_news=0x7f0a0012;
        public static final int ll_points=0x7f0a0003;
        public static final int ll_seller_list=0x7f0a0014;
        public static final int lv_knowledgelist=0x7f0a001f;
        public static final int pager_content=0x7f0a000f;
        public static final int progressBar1=0x7f0a001a;
        public static final int tv_category=0x7f0a0022;
        public static final int tv_category_name=0x7f0a0001;
        public static final int tv_company_name=0x7f0a002a;
        public static final int tv_desc=0x7f0a002b;
        public static final int tv_exit=0x7f0a000d;
        public static final int tv_feedback=0x7f0a000c;
        public static final int tv_format=0x7f0a0021;
        public static final int tv_knowledge_date=0x7f0a0026;
        public static final int tv_knowledge_desc=0x7f0a0025;
        public static final int tv_knowledge_name=0x7f0a0024;
        public static final int tv_loading=0x7f0a001b;
        public static final int tv_mark=0x7f0a0029;
        public static final int tv_model=0x7f0a002c;
        public static final int tv_mycollection=0x7f0a000b;
        public static final int tv_none=0x7f0a0005;
        public static final int tv_price=0x7f0a002e;
        public static final int tv_seller_address=0x7f0a0019;
        public static final int tv_seller_name=0x7f0a0017;
        public static final int tv_seller_tel=0x7f0a0018;
        public static final int tv_unit=0x7f0a002d;
        public static final int vpage_adpic=0x7f0a0002;
        public static final int webview=0x7f0a0008;
    }
    public static final class layout {
        public static final int activity_category=0x7f030000;
        public static final int activity_feedback=0x7f030001;
        public static final int activity_goodsdetail=0x7f030002;
        public static final int activity_knowdge_detail=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_mycollection=0x7f030005;
        public static final int activity_news_detail=0x7f030006;
        public static final int activity_searchresult=0x7f030007;
        public static final int activity_seller_category=0x7f030008;
        public static final int activity_seller_detail=0x7f030009;
        public static final int activity_spalish=0x7f03000a;
        public static final int dialog_network=0x7f03000b;
        public static final int fragment_homepage=0x7f03000c;
        public static final int fragment_materialsknowledge=0x7f03000d;
        public static final int fragment_newswatch=0x7f03000e;
        public static final int griditem_gooddetail=0x7f03000f;
        public static final int gridview_category=0x7f030010;
        public static final int gridview_homecategory=0x7f030011;
        public static final int listitem_materialknowledge=0x7f030012;
        public static final int listitem_newswatcher=0x7f030013;
        public static final int listitem_sellercategory=0x7f030014;
        public static final int listitem_sellerdetail=0x7f030015;
        public static final int pop_imgdetail=0x7f030016;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int head_style=0x7f070002;
        public static final int main_tab_bottom=0x7f070003;
    }
}
