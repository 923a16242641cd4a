/*
 * Keeps the lines drawn so far in a stack and works across them. It finds every line touching an
 * entity, removes a batch of lines, and folds all lines into a map from left-side ids to
 * right-side ids.
 */
package com.obmebex.lms.assessment.question.match.line.entity;

import com.obmebex.gdx.entity.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class MatchLineEntityStack extends Stack<MatchLineEntity> {

    /**
     * 删除list中的线段
     */
    public void removeLines(List<MatchLineEntity> list) {
        this.removeAll(list);
    }

    /**
     * 找到entity的连线
     */
    public List<MatchLineEntity> findLinesOf(Entity entity) {
        // Ids are compared, so a line counts if either of its ends has the same id as the entity,
        // even when it is a different object.
        List<MatchLineEntity> lines = new ArrayList<MatchLineEntity>();
        for (MatchLineEntity line : this) {
            if (line.hasEndpoint(entity)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * 获取左侧选项和右侧选项的映射关系
     *
     * @param leftEntityNameSet 连接线左侧entity的名字集合
     * @return 已经匹配的map映射关系（key为连接线左侧entity的名字，value为连接线右侧entity的名字）
     */
    public HashMap<String, String> toPartnerMap(Set<String> leftEntityNameSet) {
        HashMap<String, String> partnerMap = new HashMap<String, String>();

        for (MatchLineEntity line : this) {
            // Both ends must be set, because both ids are read. A line whose source id is not in
            // the set is taken as drawn from the right and is stored reversed. When two lines
            // share a left id, the later one in stack order replaces the earlier.
            if (leftEntityNameSet.contains(line.srcEntity.getId())) {
                partnerMap.put(line.srcEntity.getId(), line.dstEntity.getId());
            } else {
                partnerMap.put(line.dstEntity.getId(), line.srcEntity.getId());
            }
        }
        return partnerMap;
    }

}
