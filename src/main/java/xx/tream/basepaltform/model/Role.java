/*
 * Maps one tb_role row, which menus are granted to and users are given.
 */
package xx.tream.basepaltform.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 角色 实体类
 * 字段顺序即 DaoUtil 组装 sql 的顺序，主键放在第一位
 */
@Table(name = "tb_role")
public class Role {

    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "name")
    private String name;

    /**
     * Null until the caller sets it from the key that save returns.
     */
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
}
