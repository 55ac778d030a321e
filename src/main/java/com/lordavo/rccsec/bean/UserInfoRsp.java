/*
 * Carries the answer to a user-info request as plain data: UserInfoRsp extends ApiResponse and
 * adds four sections, one each for the car, the device, the store and the user. Each section is a
 * static nested bean, and the device bean nests a further bean of feature flags. No method here
 * computes or checks anything: each getter returns its field and each setter replaces it, so a
 * filled object is read top-down, as in getDevice().getFeature().isCamera(). Until a setter runs,
 * object fields read null, int fields read 0 and boolean fields read false.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

/**
 * Whatever ApiResponse holds is inherited, so an instance carries those members next to the four
 * sections declared below.
 */
public class UserInfoRsp extends ApiResponse {

    /**
     * Each section stays null when it was never set, so a caller should test getCarInfo(),
     * getDevice(), getStore() or getUser() before chaining into it.
     */
    private CarInfoBean carInfo;
    private DeviceBean device;
    private StoreBean store;
    private UserBean user;

    /**
     * Returns the same reference the setter stored, so changes made through the returned bean show
     * in this response too.
     */
    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public StoreBean getStore() {
        return store;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Stores the reference as passed, with no copy and no null check, so passing null clears the
     * section.
     */
    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Because these beans are static, each can be built and filled without an outer UserInfoRsp
     * instance and then attached with the matching setter.
     */
    public static class CarInfoBean {

        /**
         * Every text field holds whatever string it was given; nothing in this class trims,
         * validates or formats it.
         */
        private String brandSeries;
        private String carBodyNum;
        private String carColor;
        private String carOutput;
        /**
         * As an int, an id that was never set reads 0, so 0 cannot be told apart from a missing
         * id.
         */
        private int id;
        private String license;
        /**
         * Kept as text with no date parsing, so any format the setter receives is returned
         * unchanged.
         */
        private String licenseDate;
        private String motorNum;

        public String getBrandSeries() {
            return brandSeries;
        }

        public String getCarBodyNum() {
            return carBodyNum;
        }

        public String getCarColor() {
            return carColor;
        }

        public String getCarOutput() {
            return carOutput;
        }

        public int getId() {
            return id;
        }

        public String getLicense() {
            return license;
        }

        public String getLicenseDate() {
            return licenseDate;
        }

        public String getMotorNum() {
            return motorNum;
        }

        public void setBrandSeries(String brandSeries) {
            this.brandSeries = brandSeries;
        }

        public void setCarBodyNum(String carBodyNum) {
            this.carBodyNum = carBodyNum;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public void setCarOutput(String carOutput) {
            this.carOutput = carOutput;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public void setLicenseDate(String licenseDate) {
            this.licenseDate = licenseDate;
        }

        public void setMotorNum(String motorNum) {
            this.motorNum = motorNum;
        }
    }

    /**
     * Holds one device's numeric codes, its identifiers and a nested FeatureBean; the numeric
     * codes are stored as given and interpreted nowhere in this class.
     */
    public static class DeviceBean {

        private int deviceModel;
        private int deviceType;
        /**
         * Stays null until setFeature runs, so any feature check needs a null test on getFeature()
         * first.
         */
        private FeatureBean feature;
        private int id;
        /**
         * The serial and SIM numbers are strings, so leading zeros are kept where an int would
         * drop them.
         */
        private String serialNumber;
        private String simNumber;

        public int getDeviceModel() {
            return deviceModel;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public FeatureBean getFeature() {
            return feature;
        }

        public int getId() {
            return id;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getSimNumber() {
            return simNumber;
        }

        public void setDeviceModel(int deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setFeature(FeatureBean feature) {
            this.feature = feature;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setSimNumber(String simNumber) {
            this.simNumber = simNumber;
        }

        /**
         * Holds one flag per capability plus a camera count; each boolean reads false until set,
         * so an unset flag looks the same as one reported off.
         */
        public static class FeatureBean {

            private boolean acc;
            private boolean camera;
            /**
             * Independent of the camera flag: nothing here keeps cameraCount at zero when camera
             * is false, or above zero when it is true.
             */
            private int cameraCount;
            private boolean cloudKey;
            private boolean defense;
            private boolean fault;
            private boolean fourthGeneration;
            private boolean impact;
            private boolean life;
            private boolean lowVoltage;
            private boolean maintainConfig;
            private boolean overSpeed;
            private boolean overSpeedDistance;
            private boolean overSpeedTime;
            private boolean remove;
            private boolean rollover;
            private boolean speedDown;
            private boolean speedRound;
            private boolean speedUp;
            private boolean tow;
            private boolean waterTemp;

            /**
             * The int count uses a get prefix while every boolean uses is, which follows the
             * JavaBeans pattern where isX and setX together expose a boolean property x.
             */
            public int getCameraCount() {
                return cameraCount;
            }

            public boolean isAcc() {
                return acc;
            }

            public boolean isCamera() {
                return camera;
            }

            public boolean isCloudKey() {
                return cloudKey;
            }

            public boolean isDefense() {
                return defense;
            }

            public boolean isFault() {
                return fault;
            }

            public boolean isFourthGeneration() {
                return fourthGeneration;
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

            public boolean isMaintainConfig() {
                return maintainConfig;
            }

            public boolean isOverSpeed() {
                return overSpeed;
            }

            public boolean isOverSpeedDistance() {
                return overSpeedDistance;
            }

            public boolean isOverSpeedTime() {
                return overSpeedTime;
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

            public boolean isSpeedRound() {
                return speedRound;
            }

            public boolean isSpeedUp() {
                return speedUp;
            }

            public boolean isTow() {
                return tow;
            }

            public boolean isWaterTemp() {
                return waterTemp;
            }

            /**
             * Each setter only assigns its own field, so setting overSpeed leaves
             * overSpeedDistance and overSpeedTime as they were.
             */
            public void setAcc(boolean acc) {
                this.acc = acc;
            }

            public void setCamera(boolean camera) {
                this.camera = camera;
            }

            public void setCameraCount(int cameraCount) {
                this.cameraCount = cameraCount;
            }

            public void setCloudKey(boolean cloudKey) {
                this.cloudKey = cloudKey;
            }

            public void setDefense(boolean defense) {
                this.defense = defense;
            }

            public void setFault(boolean fault) {
                this.fault = fault;
            }

            public void setFourthGeneration(boolean fourthGeneration) {
                this.fourthGeneration = fourthGeneration;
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

            public void setMaintainConfig(boolean maintainConfig) {
                this.maintainConfig = maintainConfig;
            }

            public void setOverSpeed(boolean overSpeed) {
                this.overSpeed = overSpeed;
            }

            public void setOverSpeedDistance(boolean overSpeedDistance) {
                this.overSpeedDistance = overSpeedDistance;
            }

            public void setOverSpeedTime(boolean overSpeedTime) {
                this.overSpeedTime = overSpeedTime;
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

            public void setSpeedRound(boolean speedRound) {
                this.speedRound = speedRound;
            }

            public void setSpeedUp(boolean speedUp) {
                this.speedUp = speedUp;
            }

            public void setTow(boolean tow) {
                this.tow = tow;
            }

            public void setWaterTemp(boolean waterTemp) {
                this.waterTemp = waterTemp;
            }
        }
    }

    /**
     * Holds the store's contact and display details, all as strings passed through untouched.
     */
    public static class StoreBean {

        private String addr;
        /**
         * Stored as text only; this class neither parses nor loads it.
         */
        private String appScreenUrl;
        private String name;
        private String note;
        /**
         * Two separate numbers are kept, and nothing here falls back from one to the other when
         * one is null.
         */
        private String telHelp;
        private String telService;

        public String getAddr() {
            return addr;
        }

        public String getAppScreenUrl() {
            return appScreenUrl;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public String getTelHelp() {
            return telHelp;
        }

        public String getTelService() {
            return telService;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAppScreenUrl(String appScreenUrl) {
            this.appScreenUrl = appScreenUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setTelHelp(String telHelp) {
            this.telHelp = telHelp;
        }

        public void setTelService(String telService) {
            this.telService = telService;
        }
    }

    /**
     * Holds the user's identity fields and one security-password flag, read and written only
     * through the accessors below.
     */
    public static class UserBean {

        /**
         * Like licenseDate, kept as unparsed text.
         */
        private String birthday;
        private String fullName;
        /**
         * Reads false until set, so a response that never sets it reports no security password.
         */
        private boolean hasSecurityPwd;
        private int id;
        private String phone;
        private String username;

        public String getBirthday() {
            return birthday;
        }

        public String getFullName() {
            return fullName;
        }

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }

        /**
         * The getter is is plus the field name, giving isHasSecurityPwd; under the JavaBeans rule
         * that names the property hasSecurityPwd, matching the setter, so renaming only one of the
         * two accessors would split the property in two.
         */
        public boolean isHasSecurityPwd() {
            return hasSecurityPwd;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setHasSecurityPwd(boolean hasSecurityPwd) {
            this.hasSecurityPwd = hasSecurityPwd;
        }

        /**
         * Same rule as the car bean's id: an id that was never set reads 0.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
