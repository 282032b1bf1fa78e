/*
 * Stand-in for the shopping app's SDK: one reminder of its reminder store.
 */
package com.jingdong.common.entity;

/**
 * A reminder: its business type and that type's display name, the business's id for it, a
 * title, the start time and the jump (JSON text) that opens it. Built with ReminderBuilder.
 */
public class JDReminderNewEntity {
    private final String businessType;
    private final String businessTypeName;
    private final String identificationId;
    private final String title;
    private final long startTimeMillis;
    private final String jumpJson;

    private JDReminderNewEntity(ReminderBuilder builder) {
        businessType = builder.businessType;
        businessTypeName = builder.businessTypeName;
        identificationId = builder.identificationId;
        title = builder.title;
        startTimeMillis = builder.startTimeMillis;
        jumpJson = builder.jumpJson;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getIdentificationId() {
        return identificationId;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public String getJumpJson() {
        return jumpJson;
    }

    public static class ReminderBuilder {
        private final String businessType;
        private final String businessTypeName;
        private final String identificationId;
        private final String title;
        private final long startTimeMillis;
        private final String jumpJson;

        public ReminderBuilder(String businessType, String businessTypeName, String identificationId, String title, long startTimeMillis, String jumpJson) {
            this.businessType = businessType;
            this.businessTypeName = businessTypeName;
            this.identificationId = identificationId;
            this.title = title;
            this.startTimeMillis = startTimeMillis;
            this.jumpJson = jumpJson;
        }

        public JDReminderNewEntity build() {
            return new JDReminderNewEntity(this);
        }
    }
}
