/*
 * Holds one calendar reminder: its category, start time and description, set once in the
 * constructor and read through getters, plus a public id and target URL that stay at 0 and null
 * until assigned. The nested ItemType enum gives each category a Chinese display label through
 * toString.
 */
package com.jd.lib.mycalendar.model.entity;

/**
 * 提醒的事件entity
 */

public class ReminderItemEntity {
    public long id;
    private ItemType type;
    private long startTime;
    private String itemDescription;
    public String targetURL;
    /**
     * Arguments are stored unchecked, so a null type or description is kept and later returned as
     * is.
     */
    public ReminderItemEntity(ItemType type, long startTime, String itemDescription){
        this.type = type;
        this.startTime = startTime;
        this.itemDescription =  itemDescription;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public ItemType getType(){
        return type;
    }

    public long getStartTime(){
        return startTime;
    }


    /**
     * Because toString is overridden, valueOf(toString()) fails for these constants; use name()
     * for a round trip.
     */
    public static enum ItemType {
        /**
         * 秒杀
         */
        Miaosha,
        /**
         * 优惠券
         */
        Coupon,
        /**
         * 店铺秒杀
         */
        Shop,
        /**
         * 闪购
         */
        Shangou,
        /**
         * 拍卖
         */
        Paimai,
        /**
         * 活动
         */
        Huodong,
        /**
         * 直播
         */
        Zhibo,
        /**
         * 夺宝岛
         */
        Duobaodao,
        /**
         * 活动
         */
        Babel,
        /**
         * 火车票
         */
        Trainticket,
        /**
         * 飞机票
         */
        Airticket,
        /**
         * 产品预定
         */
        Productsubscribe,

        /**
         * 秒杀
         */
        Miaoshanew;


        /**
         * 返回日历Item类型的名称描述
         * */
        @Override
        public final String toString() {
            // The constant's Java name is the fallback; every current constant has a case, so only
            // a newly added one without a case would show its name.
            String result = super.toString();
            switch (this) {
                // Labels are shared: Miaosha and Miaoshanew give 秒杀, Huodong and Babel give 活动,
                // and the label alone cannot tell them apart.
                case Miaosha:
                case Miaoshanew:
                    result = "秒杀";
                    break;
                case Coupon:
                    result = "领券";
                    break;
                case Shop:
                    result = "店铺秒杀";
                    break;
                case Shangou:
                    result = "闪购";
                    break;
                case Paimai:
                    result = "拍卖";
                    break;
                case Huodong:
                    result = "活动";
                    break;
                case Zhibo:
                    result = "京东直播";
                    break;
                case Duobaodao:
                    result = "夺宝岛";
                    break;
                case Babel:
                    result = "活动";
                    break;
                // For example, both Trainticket and Airticket display as 行程.
                case Trainticket:
                case Airticket:
                    result = "行程";
                    break;
                case Productsubscribe:
                    result = "预约";
                    break;
                default:
                    break;
            }
            return result;
        }
    }
}
