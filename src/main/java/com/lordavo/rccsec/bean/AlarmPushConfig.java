/*
 * Holds one on/off flag for each of twenty alarm and reminder kinds, each read with an is-getter
 * and written with a setter, plus a toString that prints them all. Nothing links the flags:
 * setting one never changes another. The class declares no constructor of its own, so a new
 * instance has every flag false until it is set. The flags are primitive booleans, so there is no
 * third, unknown state apart from on and off.
 */
package com.lordavo.rccsec.bean;

/**
 * 报警配置
 */

public class AlarmPushConfig
{
    /**
     * Field order here fixes the order toString prints. Adding a flag means adding its getter, its
     * setter and its toString entry by hand, since none of these is derived from the field list.
     */
    private boolean system;             // 系统
    private boolean maintain;           // 回场保养
    private boolean autoInsurance;      // 车险到期
    private boolean yearlyInspection;   // 年审到期
    private boolean acc;                // ACC开/关
    private boolean remove;             // 车辆拆除
    private boolean rollover;           // 防侧翻
    private boolean impact;             // 碰撞
    private boolean fault;              // 故障码
    private boolean lowVoltage;         // 车机低压
    private boolean waterTemp;          // 水温
    private boolean tow;                // 车辆拖移
    private boolean defense;            // 智能灵敏
    private boolean overSpeed;          // 车辆超速
    private boolean speedUp;            // 车辆急加速
    private boolean speedDown;          // 车辆急减速
    private boolean speedRound;         // 车辆急转弯
    private boolean health;             // 健身提醒
    private boolean sos;                // 车机SOS
    private boolean life;               // 生命体征

    /**
     * Getters return the current primitive value, which is false for any flag never set, so a
     * reader cannot tell a flag switched off from one left untouched.
     */
    public boolean isAcc()
    {
        return acc;
    }

    public boolean isAutoInsurance()
    {
        return autoInsurance;
    }

    public boolean isDefense()
    {
        return defense;
    }

    public boolean isFault()
    {
        return fault;
    }

    public boolean isHealth()
    {
        return health;
    }

    public boolean isImpact()
    {
        return impact;
    }

    public boolean isLife()
    {
        return life;
    }

    public boolean isLowVoltage()
    {
        return lowVoltage;
    }

    public boolean isMaintain()
    {
        return maintain;
    }

    public boolean isOverSpeed()
    {
        return overSpeed;
    }

    public boolean isRemove()
    {
        return remove;
    }

    public boolean isRollover()
    {
        return rollover;
    }

    public boolean isSos()
    {
        return sos;
    }

    public boolean isSpeedDown()
    {
        return speedDown;
    }

    public boolean isSpeedRound()
    {
        return speedRound;
    }

    public boolean isSpeedUp()
    {
        return speedUp;
    }

    public boolean isSystem()
    {
        return system;
    }

    public boolean isTow()
    {
        return tow;
    }

    public boolean isWaterTemp()
    {
        return waterTemp;
    }

    public boolean isYearlyInspection()
    {
        return yearlyInspection;
    }

    /**
     * Each setter overwrites only its own flag, so turning on several related kinds, such as the
     * speed-up, speed-down and sharp-turn flags, takes one call per flag.
     */
    public void setAcc(boolean acc)
    {
        this.acc = acc;
    }

    public void setAutoInsurance(boolean autoInsurance)
    {
        this.autoInsurance = autoInsurance;
    }

    public void setDefense(boolean defense)
    {
        this.defense = defense;
    }

    public void setFault(boolean fault)
    {
        this.fault = fault;
    }

    public void setHealth(boolean health)
    {
        this.health = health;
    }

    public void setImpact(boolean impact)
    {
        this.impact = impact;
    }

    public void setLife(boolean life)
    {
        this.life = life;
    }

    public void setLowVoltage(boolean lowVoltage)
    {
        this.lowVoltage = lowVoltage;
    }

    public void setMaintain(boolean maintain)
    {
        this.maintain = maintain;
    }

    public void setOverSpeed(boolean overSpeed)
    {
        this.overSpeed = overSpeed;
    }

    public void setRemove(boolean remove)
    {
        this.remove = remove;
    }

    public void setRollover(boolean rollover)
    {
        this.rollover = rollover;
    }

    public void setSos(boolean sos)
    {
        this.sos = sos;
    }

    public void setSpeedDown(boolean speedDown)
    {
        this.speedDown = speedDown;
    }

    public void setSpeedRound(boolean speedRound)
    {
        this.speedRound = speedRound;
    }

    public void setSpeedUp(boolean speedUp)
    {
        this.speedUp = speedUp;
    }

    public void setSystem(boolean system)
    {
        this.system = system;
    }

    public void setTow(boolean tow)
    {
        this.tow = tow;
    }

    public void setWaterTemp(boolean waterTemp)
    {
        this.waterTemp = waterTemp;
    }

    public void setYearlyInspection(boolean yearlyInspection)
    {
        this.yearlyInspection = yearlyInspection;
    }

    @Override
    public String toString()
    {
        // Builds the text by concatenation in field declaration order, for example
        // AlarmPushConfig{system=false, maintain=true, ...} with each flag shown as true or false,
        // so all twenty flags come out on one line.
        return "AlarmPushConfig{" +
                "system=" + system +
                ", maintain=" + maintain +
                ", autoInsurance=" + autoInsurance +
                ", yearlyInspection=" + yearlyInspection +
                ", acc=" + acc +
                ", remove=" + remove +
                ", rollover=" + rollover +
                ", impact=" + impact +
                ", fault=" + fault +
                ", lowVoltage=" + lowVoltage +
                ", waterTemp=" + waterTemp +
                ", tow=" + tow +
                ", defense=" + defense +
                ", overSpeed=" + overSpeed +
                ", speedUp=" + speedUp +
                ", speedDown=" + speedDown +
                ", speedRound=" + speedRound +
                ", health=" + health +
                ", sos=" + sos +
                ", life=" + life +
                '}';
    }
}
