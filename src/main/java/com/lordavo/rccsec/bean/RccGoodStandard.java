/*
 * Describes one choosable standard of a goods item: its name, prompt text, type value and the
 * values to choose from.
 */
package com.lordavo.rccsec.bean;

import java.util.List;

/**
 * A choosable standard of a goods item and its values (shopping/GetGoodStandard).
 */
public class RccGoodStandard {
    private String name;
    private String prompt_words;
    private int type;
    /**
     * Null until set; the list given to the setter is stored and returned as the same reference,
     * not copied.
     */
    private List<String> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrompt_words() {
        return prompt_words;
    }

    public void setPrompt_words(String prompt_words) {
        this.prompt_words = prompt_words;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
