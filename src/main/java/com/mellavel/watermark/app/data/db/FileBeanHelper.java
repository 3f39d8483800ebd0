/*
 * Wraps the app-wide xUtils DbManager for FileBean rows: insert, paged queries with or without a
 * type filter, update, delete, table drop and close. Every method fetches the manager from
 * MyApplication on each call. Failures are caught and printed, so callers get an empty list, false
 * or nothing instead of an exception.
 */
package com.mellavel.watermark.app.data.db;

import com.mellavel.watermark.app.MyApplication;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class FileBeanHelper {

    /**
     * Drops the whole FileBean table when a manager is available, which removes every saved row.
     */
    private void delTable() throws DbException {
        if(MyApplication.Companion.getDbManager()!=null){
            MyApplication.Companion.getDbManager().dropTable(FileBean.class);
        }
    }

    /**
     * Closes the manager that the whole app shares, not a connection that belongs to this helper.
     */
    public void close(){
        try {
            if(MyApplication.Companion.getDbManager()!=null){
                MyApplication.Companion.getDbManager().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteFileBean(FileBean bean){
        try {
            MyApplication.Companion.getDbManager().delete(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages count from 1: with pageSize 20, page 1 gives offset 0 and page 3 gives offset 40. The
     * type is joined into the expression as text, e.g. "type=1". Passing true to orderBy sorts
     * descending by the time text. On a DbException the empty list made first is returned.
     */
    public List<FileBean> findFileList(int type,int page,int pageSize){
        List<FileBean> fileList = new ArrayList<>();//查询的数据集合
        try {
            fileList = MyApplication.Companion.getDbManager().selector(FileBean.class)
                    .expr("type="+type)
                    .orderBy("time",true)
                    .limit(pageSize)
                    .offset(pageSize*(page-1))
                    .findAll();
        }  catch (DbException e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Uses the same paging and order as the overload above, but returns rows of every type.
     */
    public List<FileBean> findFileList(int page,int pageSize){
        List<FileBean> fileList = new ArrayList<>();//查询的数据集合
        try {
            fileList = MyApplication.Companion.getDbManager().selector(FileBean.class)
                    .orderBy("time",true)
                    .limit(pageSize)
                    .offset(pageSize*(page-1))
                    .findAll();
        }  catch (DbException e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Returns false after a toast when the bean is null, and false on a database error. Otherwise
     * it returns the saveBindingId result, which also sets the bean's id.
     */
    public boolean insertFileBean(FileBean bean){
        try {
            if(bean==null){
                ToastUtils2.showToast(MyApplication.Companion.getInstance(),"系统错误，请重新尝试!~");
                return false;
            }
            return MyApplication.Companion.getDbManager().saveBindingId(bean);

        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * saveOrUpdate inserts or updates the row according to the bean's id. Unlike the other
     * methods, a failure here also shows a toast.
     */
    public void updateFileBean(FileBean fileBean){
        try {
            MyApplication.Companion.getDbManager().saveOrUpdate(fileBean);
        } catch (DbException e) {
            e.printStackTrace();
            ToastUtils.showShort("系统错误，请重新尝试~");
        }
    }
}
