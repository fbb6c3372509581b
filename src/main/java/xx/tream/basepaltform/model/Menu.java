/*
 * Maps one tb_menu row, with code and url being what the user service's permission queries key
 * their maps by.
 */
package xx.tream.basepaltform.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 菜单 实体类
 * 字段顺序即 DaoUtil 组装 sql 的顺序，主键放在第一位
 */
@Table(name = "tb_menu")
public class Menu {

    /**
     * Left null before saving; the generated key comes back from the save call, and callers set it
     * here before an update.
     */
    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "name")
    private String name;

    /**
     * ServiceTest expects each granted menu's code to appear as a key of the user's menu-code map.
     */
    @Column(name = "code")
    private String code;

    /**
     * ServiceTest expects every menu's url in queryAllURL, granted or not.
     */
    @Column(name = "url")
    private String url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
