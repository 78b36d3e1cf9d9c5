/*
 * Holds one admin or user record as a mutable bean: admin name, rank and password, contact fields,
 * an integer id and sex, each read and written through a plain getter and setter. Sess stores
 * instances of it as the "USER" session attribute, and its serialization hooks only call the
 * default mechanism.
 */
package cn.eltatec.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 管理员信息类
 */
public class Info implements Serializable {
    /**
     * The three admin fields start as non-null values (empty name and password, rank "-1"), while
     * the contact fields below start as null, so callers reading an unset contact field must
     * handle null.
     */
    String adminName="";//管理员名
    String adminRank="-1";//管理员权限
    String passWord="";//管理员密码
	String address;//地址
	String email;//电子邮箱
	String fax;//传真
	/**
	 * -1 marks a record whose id has not been set; setId accepts any int without checks.
	 */
	int id=-1;//唯一号
	String idcard;//身份证号码
	String lxrname;//联系人
	String netsite;//网址
	String note;//备注
	String postcode;//邮编
	String tel;//电话
	String username;//用户名
	String sex;//性别


    public Info() {
    }
    public String getAdminName() {
        return adminName;
    }

    public String getSex() {
        return sex;
    }
    public String getAdminRank() {
        return adminRank;
    }

    public String getPassWord(){
        return passWord;
    }
    public void setAdminName(String newAdminName) {
        adminName = newAdminName;
    }

    public void setSex(String newSex) {
        sex = newSex;
    }
    public void setAdminRank(String newAdminRank) {
        adminRank = newAdminRank;
    }

    public void setPassWord(String newPassWord)
    {
        passWord = newPassWord;
    }
	public String getAddress()
	{
		return address;
	}
	public String getEmail()
	{
		return email;
	}
	public String getFax()
	{
		return fax;
	}
	public int getId()
	{
		return id;
	}
	public String getIdcard()
	{
		return idcard;
	}
	public String getLxrname()
	{
		return lxrname;
	}
	public String getNetsite()
	{
		return netsite;
	}
	public String getNote()
	{
		return note;
	}
	public String getPostcode()
	{
		return postcode;
	}
	public String getTel()
	{
		return tel;
	}
	public String getUsername()
	{
		return username;
	}
	public void setAddress(String newAddress) {
		address = newAddress;
	}
	public void setEmail(String newEmail) {
		email = newEmail;
	}
	public void setFax(String newFax) {
		fax = newFax;
	}
	public void setId(int newId) {
		id = newId;
	}
	public void setIdcard(String newIdcard) {
		idcard = newIdcard;
	}
	public void setLxrname(String newLxrname) {
		lxrname = newLxrname;
	}
	public void setNetsite(String newNetsite) {
		netsite = newNetsite;
	}
	public void setNote(String newNote) {
		note = newNote;
	}
	public void setPostcode(String newPostcode) {
		postcode = newPostcode;
	}
	public void setTel(String newTel) {
		tel = newTel;
	}
	public void setUsername(String newUsername) {
		username = newUsername;
	}
	/**
	 * Writes the non-transient fields exactly as default serialization would, and readObject below
	 * mirrors it, so any field added to the class changes the stream form in both directions at
	 * once.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
	oos.defaultWriteObject();
	}
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
	ois.defaultReadObject();
	}
}
