/*
 * Model for a titled block of styled content: a title with text and style, then a list of items
 * that each carry a numeric type, text, an image URL and a style. Style values stay as strings
 * such as 16px or #333 and are not parsed here.
 */
package com.renrerio.market.haier.tv.index.model.entity;

import java.util.List;

public class HtmlEntity {


    /**
     * title : {"text":"标题:","style":{"color":"#333","fontSize":"16px","fontWeight":"bold"}}
     * content : [{"type":1,"text":"内容描述1","imgUrl":"","style":{"color":"#999","fontSize":"12px"}},{"type":2,"text":"","imgUrl":"图片待定","style":{"color":"#999","fontSize":"12px"}}]
     */

    public TitleBean title;
    public List<ContentBean> content;

    public static class TitleBean {
        /**
         * text : 标题:
         * style : {"color":"#333","fontSize":"16px","fontWeight":"bold"}
         */

        public String text;
        public StyleBean style;

        public static class StyleBean {
            /**
             * color : #333
             * fontSize : 16px
             * fontWeight : bold
             */

            public String color;
            public String fontSize;
            public String fontWeight;
        }
    }

    public static class ContentBean {
        /**
         * type : 1
         * text : 内容描述1
         * imgUrl :
         * style : {"color":"#999","fontSize":"12px"}
         */

        public int type;
        public String text;
        public String imgUrl;
        /**
         * Reuses the title's StyleBean type, so content items also have color, fontSize and
         * fontWeight fields.
         */
        public TitleBean.StyleBean style;
    }
}
