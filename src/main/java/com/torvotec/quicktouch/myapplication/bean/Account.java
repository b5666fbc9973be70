/*
 * Plain holder for a saved login's phone number, password and display name, reached only through
 * its getters and setters.
 */
package com.torvotec.quicktouch.myapplication.bean;

/**
 * 保存的登录账户
 */
public class Account {
    private String tel;
    private String pass;
    private String name;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
