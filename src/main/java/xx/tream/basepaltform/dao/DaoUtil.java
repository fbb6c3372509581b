/*
 * Maps annotated entity classes to INSERT, UPDATE and DELETE statements by reflection, and adds
 * MySQL LIMIT paging on top of the JdbcTemplate it extends, so callers also use the inherited
 * query and update methods directly. save, update and delete each read the class's @Table name,
 * then walk its declared fields: a field with both @Id and @Column is the key, and every other
 * @Column field is a data column. Field values come from getFieldValue and are bound as ?
 * parameters. findObjectByPageList chains the paging helpers: it applies defaults, computes the
 * row offset, runs the LIMIT query, then runs a count query derived from the same SQL.
 */
package xx.tream.basepaltform.dao;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCallback;
import org.springframework.jdbc.core.StatementCreatorUtils;

import xx.tream.basepaltform.model.PageList;

/**
 * 自定义JDBC dao 层 工具类
 * 完成增、删、改　操作
 * 简单的sql语句
 * 现仅提供基本　sql操作
 */
public class DaoUtil extends JdbcTemplate{

    /**
     * 保存实体类
     * 主键自动回填
     * @param object
     * @return
     */
    public Object save(Object object){
        // 组装插入的sql语句
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ");
        Class<?> clazz = object.getClass();
        // 获取class 中的数据表注解
        Table table = clazz.getAnnotation(Table.class);
        boolean isKey = false;
        // values collects the placeholders in step with the column list, so the nth column always
        // meets the nth ? and the nth entry of insertParams.
        StringBuffer values = new StringBuffer();
        values.append(" values(");
        List<Object> insertParams = new ArrayList<Object>();
        String key = null;
        if(table != null){
            String tableName = table.name();
            sql.append(tableName).append("(");
            // 获取所有字段的实例
            Field[] fields = clazz.getDeclaredFields();
            // 获取字段上的注解
            Id id = null;
            // getDeclaredFields returns only fields declared on this class, not inherited ones, so
            // @Column fields of a superclass are not written. Columns and placeholders are both
            // built in this one pass, so they stay in the same order whatever order reflection
            // gives.
            for(int i=0;i<fields.length;i++){
                Field field = fields[i];
                id = field.getAnnotation(Id.class);
                // 验证是否字符串有主键注解
                if(id != null){
                    // 主键不需要　插入到sql语句中
                    isKey = true;
                }else {
                    isKey = false;
                }
                Column column = field.getAnnotation(Column.class);
                if(column != null){
                    // The key column is left out of the INSERT and its value comes back through
                    // the generated keys. Example: fields id (@Id @Column "id"), name and age
                    // (@Column) give INSERT INTO tb_x(name,age) values(?,?) with params [name,
                    // age].
                    if(!isKey){
                        // 保存字段的对应的表字段
                        String columnName = column.name();
                        // 已有字段时先加逗号
                        if(!insertParams.isEmpty()) {
                            sql.append(",");
                            values.append(",");
                        }
                        sql.append(columnName);
                        values.append("?");
                        // Null values are added too and bind as NULL; this keeps insertParams the
                        // same length as the column list, which the comma test above relies on.
                        insertParams.add(getFieldValue(object,field));
                    }else {
                        key = column.name();
                    }
                }
            }
            // The check runs after the loop, so an entity without an @Id plus @Column field fails
            // before any database call; in save the key name is used only for this check.
            if(key == null){
                throw new RuntimeException("没有配置主键");
            }
            sql.append(")");
            values.append(")");
            sql.append(values);
            // Returns the driver's generated key; the services cast it with (long), which succeeds
            // only when the object is a java.lang.Long.
            return this.invokeExecutePreparedStatement(sql.toString(), insertParams);
        }else {
            throw new RuntimeException("没有配置表名");
        }
    }

    /**
     * 根据主键更新实体属性
     * @param object
     */
    public void update(Object object){
        // 组装更新的sql语句
        StringBuffer sql = new StringBuffer();
        sql.append(" UPDATE ");
        Class<?> clazz = object.getClass();
        // 获取class 中的数据表注解
        Table table = clazz.getAnnotation(Table.class);
        boolean isKey = false;
        // 主健对应的值
        Object keyValue = null;
        // paramList holds the SET values first and the key value last, matching the order in which
        // the placeholders appear in the statement.
        List<Object> paramList = new ArrayList<Object>();
        String key = null;
        if(table != null){
            String tableName = table.name();
            sql.append(tableName).append(" SET ");
            // 获取所有字段的实例
            Field[] fields = clazz.getDeclaredFields();
            // 获取字段上的注解
            Id id = null;
            for(int i=0;i<fields.length;i++){
                Field field = fields[i];
                id = field.getAnnotation(Id.class);
                // 验证是否字符串有主键注解
                if(id != null){
                    // 主键不需要　插入到sql语句中
                    isKey = true;
                }else {
                    isKey = false;
                }
                Column column = field.getAnnotation(Column.class);
                if(column != null){
                    try {
                        // Every non-key @Column field is written, so a field left null sets its
                        // column to NULL.
                        if(!isKey){
                            Object val = this.getFieldValue(object,field);
                            // 保存字段的对应的表字段
                            String columnName = column.name();
                            // 已有字段时先加逗号
                            if(!paramList.isEmpty()) {
                                sql.append(",");
                            }
                            sql.append(columnName).append(" = ?");
                            paramList.add(val);
                        }else {
                            // If more than one field carries @Id and @Column, the last one seen
                            // becomes the WHERE key.
                            key = column.name();
                            keyValue = this.getFieldValue(object,field);
                        }
                    } catch (Exception e) {
                        // 取值失败不能跳过该字段继续更新
                        throw e;
                    }
                }
            }
            if(key == null){
                throw new RuntimeException("没有配置主键");
            }
            // Example: an entity with id=5 plus name and status columns gives UPDATE tb_x SET name
            // = ?,status = ? where id = ? with params [name, status, 5].
            sql.append(" where ").append(key).append(" = ? ");
            paramList.add(keyValue);
            // Resolves to JdbcTemplate.update(String, PreparedStatementSetter); TYPE_UNKNOWN lets
            // Spring pick the JDBC setter from each value's class and use setNull for nulls.
            this.update(sql.toString(), new PreparedStatementSetter() {
                @Override
                public void setValues(PreparedStatement pstm) throws SQLException {
                    for(int i=0;i<paramList.size();i++){
                        StatementCreatorUtils.setParameterValue(pstm, i+1, SqlTypeValue.TYPE_UNKNOWN, paramList.get(i));
                    }
                }
            });
        }else {
            throw new RuntimeException("没有配置表名");
        }
    }

    /**
     * 通过id删除指定数据
     * 需要注意的是 主键必须存在
     * @param clazz Class<?> 删除的对象字节码
     * @param keyValue Object 需要删除的主键
     */
    public void delete(Class<?> clazz,Object keyValue) {
        // 组装删除的sql语句
        StringBuffer sql = new StringBuffer();
        // 获取class 中的数据表注解
        Table table = clazz.getAnnotation(Table.class);
        boolean isKey = false;
        // 组装删除表的sql
        sql.append("DELETE FROM ");
        String key = null;
        List<Object> paramList = new ArrayList<Object>();
        // The key value is queued before the table check and is the only parameter the statement
        // takes.
        paramList.add(keyValue);
        if(table != null){
            String tableName = table.name();
            sql.append(tableName).append(" WHERE ");
            // 获取所有字段的实例
            Field[] fields = clazz.getDeclaredFields();
            // 获取字段上的注解
            Id id = null;
            for(int i=0;i<fields.length;i++){
                Field field = fields[i];
                id = field.getAnnotation(Id.class);
                // 验证是否字符串有主键注解
                if(id != null){
                    isKey = true;
                }else {
                    isKey = false;
                }
                Column column = field.getAnnotation(Column.class);
                if(column != null){
                    // The loop stops at the first field with both @Id and @Column, so the
                    // statement is always DELETE FROM t WHERE key=? with a single condition.
                    if(isKey){
                        // 保存字段的对应的表主键字段名
                        key = column.name();
                        sql.append(key).append("=?");
                        break;
                    }
                }
            }
            if(key == null){
                throw new RuntimeException("没有配置主键");
            }
            // Unlike update, this binds the key with plain setObject rather than
            // StatementCreatorUtils.
            this.update(sql.toString(), new PreparedStatementSetter() {
                @Override
                public void setValues(PreparedStatement pstm) throws SQLException {
                    for(int i=0;i<paramList.size();i++){
                        pstm.setObject(i+1, paramList.get(i));
                    }
                }
            });
        }else {
            throw new RuntimeException("没有配置表名");
        }
    }

    /**
     * 获取对象中取字段值的内容
     * @param obj
     * @param field
     * @return String(字符串)
     */
    private String getFieldReturnValue(Object obj,Field field){
        // Renders the value as SQL literal text. Null becomes NULL, strings are quoted, numbers
        // use toString and dates become a quoted Timestamp string; a type matching no branch
        // returns str as initialised.
        String str = "";
        field.setAccessible(true);
        try {
            Class<?> type = field.getType();
            Object value = field.get(obj);
            if(value == null){
                return "NULL";
            }
            // Type names are compared ignoring case, so Integer and int both match, and likewise
            // Boolean and boolean. Example: It's becomes 'It''s', and a backslash is doubled.
            if(type.getSimpleName().equalsIgnoreCase("String")){
                // 转义反斜杠和单引号，防止拼接到sql中时被注入
                str = new StringBuilder("'").append(value.toString().replace("\\", "\\\\").replace("'", "''")).append("'").toString();
            }else if(type.getSimpleName().equalsIgnoreCase("Integer")||type.getSimpleName().equalsIgnoreCase("int")
                    || type.getSimpleName().equalsIgnoreCase("Long") || type.getSimpleName().equalsIgnoreCase("long")
                    || type.getSimpleName().equalsIgnoreCase("Double") || type.getSimpleName().equalsIgnoreCase("Float")
                    || type.getSimpleName().equalsIgnoreCase("double") || type.getSimpleName().equalsIgnoreCase("float")
            ){
                str = value.toString();
            }else if(value instanceof Date){
                // The test is on the value rather than the declared type, so any Date subclass
                // takes this branch; the Timestamp text keeps the fractional seconds.
                str = new StringBuilder("'").append(new Timestamp(((Date)value).getTime()).toString()).append("'").toString();
            }else if(type.getSimpleName().equalsIgnoreCase("boolean")){
                // This throw is inside the try, so the catch below replaces its message with the
                // generic one.
                throw new RuntimeException("暂不支持boolean类型数据。");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("获对象中取字段值的内容出现异常！");
        }
        return str;
    }

    /**
     * 获取对象中字段的值，用于绑定到sql参数
     * @param obj
     * @param field
     * @return Object
     */
    private Object getFieldValue(Object obj,Field field){
        // Makes private fields readable; without it, field.get on a private field throws
        // IllegalAccessException.
        field.setAccessible(true);
        try {
            Object value = field.get(obj);
            if(value == null){
                return null;
            }
            // The test is on the value, so any Date subclass is bound as a Timestamp carrying its
            // full millisecond time.
            if(value instanceof Date){
                return new Timestamp(((Date)value).getTime());
            }
            // Rejects boolean and Boolean fields alike because the name test ignores case; a null
            // value of either type has already returned above, so only a set value fails, and the
            // catch rewraps the message.
            if(field.getType().getSimpleName().equalsIgnoreCase("boolean")){
                throw new RuntimeException("暂不支持boolean类型数据。");
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("获对象中取字段值的内容出现异常！");
        }
    }

    /**
     * 保存时，绑定参数执行并回填主键
     * @param executSql
     * @param params
     * @return
     */
    private Object invokeExecutePreparedStatement(final String executSql, final List<Object> params){
        // JdbcTemplate.execute gets the connection, calls the creator and then the callback, and
        // closes the statement and connection itself; only the generated-keys ResultSet is closed
        // here.
        return this.execute(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
                PreparedStatement ps = con.prepareStatement(executSql, Statement.RETURN_GENERATED_KEYS);
                for(int i=0;i<params.size();i++){
                    // JDBC parameter indexes start at 1, hence i+1.
                    StatementCreatorUtils.setParameterValue(ps, i+1, SqlTypeValue.TYPE_UNKNOWN, params.get(i));
                }
                return ps;
            }
        }, new PreparedStatementCallback<Object>() {
            @Override
            public Object doInPreparedStatement(PreparedStatement ps) throws SQLException, DataAccessException {
                ps.executeUpdate();
                ResultSet rs = null;
                try{
                    rs = ps.getGeneratedKeys();
                    // 移动到第一行
                    rs.next();
                    // 获取数据库主键id 下标从第一列到
                    return rs.getObject(1);
                }finally{
                    // Only the result set is passed; the statement and connection stay with
                    // JdbcTemplate.
                    DaoUtil.this.close(null, null, rs);
                }
            }
        });
    }

    /**
     * 保存时，回填主键
     * @param executSql
     * @return
     */
    private Object invokeExecuteStatementCallBack(final String executSql){
        // Uses the same key read-back as above, but for SQL whose values are already written into
        // the text, run through a plain Statement with no parameters.
        return this.execute(new StatementCallback<Object>() {
            @Override
            public Object doInStatement(Statement stm) throws SQLException, DataAccessException {
                stm.executeUpdate(executSql);
                ResultSet rs = null;
                try{
                    rs = stm.getGeneratedKeys();
                    // 移动到第一行
                    rs.next();
                    // 获取数据库主键id 下标从第一列到
                    return rs.getObject(1);
                }finally{
                    DaoUtil.this.close(null, null, rs);
                }
            }
        });
    }

    /**
     * 数据表分页查询 (返回分页对象)
     * 仅适用于简单的 查询语句 如：select name from .... 而select count(*) valkue 就不适用此分页工具类
     * sql:
     * 		select * from table where name like ?
     * @param sql
     * @param start    当前页：
     * @param pageSize 每页行数：
     * @param objs     查询的参数
     * @return PageList 返回分页对象
     */
    public PageList findObjectByPageList(String sql, Integer start, Integer pageSize, Object...objs){
        // Defaults are applied here as well as inside findObjectByPage, so PageList gets the same
        // page number and size the query used.
        start = defaultCurrentPage(start);
        pageSize = defaultPageSize(pageSize);
        List<Map<String, Object>> resultList = this.findObjectByPage(sql, start, pageSize, objs);
        // 分割sql 返回查询 count(*) 的sql语句
        String countSql = this.splitSql(sql);
        // The same objs are bound to the count query; they line up only when every ? in sql comes
        // after the first FROM, because splitSql drops everything before it.
        long count = this.queryForLong(countSql, objs);
        PageList page = new PageList(start, count, pageSize);
        page.setList(resultList);
        return page;

    }

    /**
     * 分割SQL
     * @param sql
     * @return
     */
    private String splitSql(String sql){
        // Uppercasing lets one pattern match from, From or FROM; the count query is returned in
        // this uppercased form.
        sql = sql.toUpperCase();
        // 只在第一个独立的 FROM 处分割，保留其后的子查询
        String[] countSql = sql.split("\\bFROM\\b", 2);
        // Without a standalone FROM, split returns the whole string as a single element.
        if(countSql.length<=1){
            throw new RuntimeException("sql 语句中没有含有 from 或 FROM ..请确认！");
        }
        return new StringBuilder("select count(*) from ").append(countSql[1]).toString();
    }

    /**
     * 数据表分页查询
     * 仅适用于简单的 查询语句 如：select name from .... 而select count(*) valkue 就不适用此分页工具类
     * sql:
     * 		select * from table where name like ?
     * @param sql
     * @param start    当前页：
     * @param pageSize 每页行数：
     * @return
     */
    public List<Map<String, Object>> findObjectByPage(String sql,Integer start,Integer pageSize,Object...objs) {
        start = defaultCurrentPage(start);
        pageSize = defaultPageSize(pageSize);
        StringBuilder sb = new StringBuilder();
        // 获取分页起始行数
        Integer startNum = getNextPageNumber(start, pageSize);
        // MySQL LIMIT offset,count: start=3 and pageSize=10 give LIMIT 20,10, meaning rows 21 to
        // 30.
        sb.append(sql).append(" LIMIT ").append(startNum).append(",").append(pageSize);
        return this.queryForList(sb.toString(),objs);
    }


    /**
     * 得到下一页开始行
     * Mysql 分页功能 ：下标从0开始
     * sql:
     * 		select * from tableName limit start,rows
     * @param start
     * @param pageSize
     * @return
     */
    private Integer getNextPageNumber(Integer start,Integer pageSize) {
        // 做一些简单的判断处理
        if(start == null || pageSize == null){
            // Both callers in this class apply the defaults first, so neither passes null here.
            throw new RuntimeException("分页的参数出现问题，start或pageSize为null...");
        }
        // Page 1, page 0 and any negative page all map to offset 0, so an out-of-range page
        // returns the first rows; otherwise the offset is (page-1)*size.
        if(start == 1 || start == 0 || start <= 0){
            return 0;
        }else {
            return (start - 1)*pageSize;
        }

    }

    /**
     * 判断当前页是否为空
     * @param currentPage
     * @return
     */
    private Integer defaultCurrentPage(Integer currentPage){
        // Only null is replaced. A page of 0 or below passes through unchanged: getNextPageNumber
        // turns it into offset 0, while PageList still receives the raw value.
        if(currentPage == null){
            currentPage = 1;
        }
        return currentPage;
    }

    /**
     * 判断每页行数是否为空
     * @param pageSize
     * @return
     */
    private Integer defaultPageSize(Integer pageSize){
        // Null, zero or negative sizes fall back to 10 rows, so LIMIT never gets a count below 1.
        if(pageSize == null || pageSize <= 0){
            pageSize = 10;
        }
        return pageSize;
    }

    /**
     * 关闭jdbc连接资源
     * @param conn
     * @param stm
     * @param rs
     */
    private void close(Connection conn, Statement stm, ResultSet rs){
        // Resources are closed connection first, then statement, then result set; a failure throws
        // at once, so the ones after it are not closed.
        if(conn != null){
            try {
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
                throw new RuntimeException("关闭连接异常！");
            }
        }
        if(stm != null){
            try {
                stm.close();
            } catch (SQLException e) {
                e.printStackTrace();
                throw new RuntimeException("关闭Statement异常！");
            }
        }
        if(rs != null){
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
                throw new RuntimeException("关闭结果集异常！");
            }
        }
    }
}
