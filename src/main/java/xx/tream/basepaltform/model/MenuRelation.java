/*
 * Maps one tb_menurelation row, which ties a menu to its parent menu.
 */
package xx.tream.basepaltform.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 菜单上下级关联 实体类
 * 字段顺序即 DaoUtil 组装 sql 的顺序，主键放在第一位
 */
@Table(name = "tb_menurelation")
public class MenuRelation {

    @Id
    @Column(name = "id")
    private Long id;

    /**
     * ServiceTest expects deleteByMenuId to remove the rows whose menuId matches and leave the
     * others.
     */
    @Column(name = "menuId")
    private Long menuId;

    /**
     * Holds a menu id; no shown code checks that the menu exists.
     */
    @Column(name = "parentId")
    private Long parentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
