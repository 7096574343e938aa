/*
 * Holds one points rule as a name and a text body, which IntegralRulesAdapter shows as the title
 * and content of a numbered row.
 */
package com.pritedor.lifetree.main.my.entity;

public class IntegralRuleEntity {

    private String rules_name;
    private String rules_text;

    public String getRules_name() {
        return rules_name;
    }

    public void setRules_name(String rules_name) {
        this.rules_name = rules_name;
    }

    public String getRules_text() {
        return rules_text;
    }

    public void setRules_text(String rules_text) {
        this.rules_text = rules_text;
    }
}
