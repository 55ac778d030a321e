/*
 * Carries a set of on/off switches as one response object: PushConfigRsp adds a single nested
 * PushConfigBean to the ApiResponse base, and the bean holds eighteen independent boolean flags.
 * Each flag has an is-getter and a setter and nothing else. No method reads one flag to decide
 * another, so the order of calls never changes the final state. A new bean has every flag on, and
 * a new response has no bean at all until setPushConfig supplies one.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

public class PushConfigRsp extends ApiResponse {

    /**
     * Has no initializer, so getPushConfig returns null on a fresh response; check for null unless
     * setPushConfig has already run.
     */
    private PushConfigBean pushConfig;

    public PushConfigBean getPushConfig() {
        return pushConfig;
    }

    public void setPushConfig(PushConfigBean pushConfig) {
        this.pushConfig = pushConfig;
    }

    /**
     * Static nested class, so it can be created on its own without a PushConfigRsp instance and
     * attached later with setPushConfig.
     */
    public static class PushConfigBean {
        /**
         * Every flag below starts true. A bean built with the no-argument constructor reports each
         * category enabled, and only an explicit false through a setter turns one off. Changing a
         * default here changes the state of every bean that is never fully populated.
         */
        private boolean system = true;
        private boolean maintain = true;
        private boolean autoInsurance = true;
        private boolean yearlyInspection = true;
        private boolean acc = true;
        private boolean remove = true;
        private boolean impact = true;
        private boolean fault = true;
        private boolean lowVoltage = true;
        private boolean waterTemp = true;
        private boolean tow = true;
        private boolean defense = true;
        private boolean overSpeed = true;
        private boolean speedUp = true;
        private boolean speedDown = true;
        private boolean health = true;
        private boolean rollover = true;
        private boolean life = true;

        /**
         * Getters use the is-prefix that JavaBeans uses for primitive booleans, so the exposed
         * property names are acc, autoInsurance and so on, matching the field names.
         */
        public boolean isAcc() {
            return acc;
        }

        public boolean isAutoInsurance() {
            return autoInsurance;
        }

        public boolean isDefense() {
            return defense;
        }

        public boolean isFault() {
            return fault;
        }

        public boolean isHealth() {
            return health;
        }

        public boolean isImpact() {
            return impact;
        }

        public boolean isLife() {
            return life;
        }

        public boolean isLowVoltage() {
            return lowVoltage;
        }

        public boolean isMaintain() {
            return maintain;
        }

        public boolean isOverSpeed() {
            return overSpeed;
        }

        public boolean isRemove() {
            return remove;
        }

        public boolean isRollover() {
            return rollover;
        }

        public boolean isSpeedDown() {
            return speedDown;
        }

        public boolean isSpeedUp() {
            return speedUp;
        }

        public boolean isSystem() {
            return system;
        }

        public boolean isTow() {
            return tow;
        }

        public boolean isWaterTemp() {
            return waterTemp;
        }

        public boolean isYearlyInspection() {
            return yearlyInspection;
        }

        /**
         * Setters only assign; they neither validate nor touch any other flag.
         */
        public void setAcc(boolean acc) {
            this.acc = acc;
        }

        public void setAutoInsurance(boolean autoInsurance) {
            this.autoInsurance = autoInsurance;
        }

        public void setDefense(boolean defense) {
            this.defense = defense;
        }

        public void setFault(boolean fault) {
            this.fault = fault;
        }

        public void setHealth(boolean health) {
            this.health = health;
        }

        public void setImpact(boolean impact) {
            this.impact = impact;
        }

        public void setLife(boolean life) {
            this.life = life;
        }

        public void setLowVoltage(boolean lowVoltage) {
            this.lowVoltage = lowVoltage;
        }

        public void setMaintain(boolean maintain) {
            this.maintain = maintain;
        }

        public void setOverSpeed(boolean overSpeed) {
            this.overSpeed = overSpeed;
        }

        public void setRemove(boolean remove) {
            this.remove = remove;
        }

        public void setRollover(boolean rollover) {
            this.rollover = rollover;
        }

        public void setSpeedDown(boolean speedDown) {
            this.speedDown = speedDown;
        }

        public void setSpeedUp(boolean speedUp) {
            this.speedUp = speedUp;
        }

        public void setSystem(boolean system) {
            this.system = system;
        }

        public void setTow(boolean tow) {
            this.tow = tow;
        }

        public void setWaterTemp(boolean waterTemp) {
            this.waterTemp = waterTemp;
        }

        public void setYearlyInspection(boolean yearlyInspection) {
            this.yearlyInspection = yearlyInspection;
        }
    }
}
