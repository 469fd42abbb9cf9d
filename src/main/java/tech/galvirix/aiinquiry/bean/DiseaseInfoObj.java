/*
 * Detailed description of one disease. It holds text attributes such as departments, prevention,
 * causes, clinical notes and nursing, plus lists of symptoms, complications, body parts, check
 * projects and medicines. Each list entry is a small nested pair of id and name, or name and info.
 */
package tech.galvirix.aiinquiry.bean;

import java.util.List;

public class DiseaseInfoObj {

    public String disease_id;
    public String disease_name;
    public String disease_info;
    public String departments;
    public String multiple_people;
    public String prevent;
    public String diagnostic_code;
    public String infectious;
    public String pathogeny;
    public String clinical;
    public String aliasName;
    public String prepare;
    public String nursing;
    public List<SymptomsBean> symptoms;
    public List<ComplicationsBean> complications;
    public List<BodyPartBean> body_part;
    public List<CheckProjectsBean> check_projects;
    public List<MedicinesBean> medicines;

    /**
     * The nested types are static, so each entry stands alone without a reference to an enclosing
     * DiseaseInfoObj.
     */
    public static class SymptomsBean {

        public String symptom_id;
        public String symptom_name;
    }

    public static class ComplicationsBean {

        public String complication_id;
        public String complication_name;
    }

    public static class BodyPartBean {

        public String part_id;
        public String part_name;
    }

    /**
     * Unlike the other entry types, this one has no id, only a project name and its info text.
     */
    public static class CheckProjectsBean {

        public String project_name;
        public String project_info;
    }

    public static class MedicinesBean {

        public String drug_id;
        public String drug_name;
    }
}
