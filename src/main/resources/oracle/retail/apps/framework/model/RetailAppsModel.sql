-- The schema of the model's store (RetailAppsModelStore runs it on the first connection). Each statement ends with
-- a semicolon at the end of a line; tables of further modules are appended here.

-- Favorites of a user in an application (FavoriteItem).
CREATE TABLE IF NOT EXISTS RAF_FAVORITES (
  FAV_ITEM_ID BIGINT PRIMARY KEY,
  APPLICATION_CODE VARCHAR(255),
  USER_ID VARCHAR(255) NOT NULL,
  SEQUENCE_NUMBER INT NOT NULL,
  REF_ITEM_ID VARCHAR(4000) NOT NULL
);
CREATE SEQUENCE IF NOT EXISTS RAF_FAV_ITEM_SEQ;

-- Applications the app switcher of an application (APPLICATION_ID) offers to users in ROLE; a system entry
-- (SYSTEM_ENTRY 'Y') gives an application's URL and is not offered.
CREATE TABLE IF NOT EXISTS RAF_INSTALLED_APPS (
  INSTALLED_APP_ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  APPLICATION_ID VARCHAR(255) NOT NULL,
  APP_NAME VARCHAR(255),
  URL VARCHAR(4000),
  ROLE VARCHAR(255),
  SYSTEM_ENTRY CHAR(1) DEFAULT 'N' NOT NULL
);

-- Languages installed in the database (multi-language support).
CREATE TABLE IF NOT EXISTS RAF_LANGUAGES (
  LANGUAGE_CODE VARCHAR(20) PRIMARY KEY
);

-- The conversation of a social object (type and id) on the collaboration server, with the collaboration user,
-- the application user and the application that created it, and the task flow it was started from.
CREATE TABLE IF NOT EXISTS RAF_CONVERSATION_MAPPING (
  SOCIAL_OBJECT_TYPE VARCHAR(255) NOT NULL,
  SOCIAL_OBJECT_ID VARCHAR(255) NOT NULL,
  CONVERSATION_ID VARCHAR(255) NOT NULL,
  CREATED_BY_FWK_USER VARCHAR(255) NOT NULL,
  CREATED_BY_RGBU_USER VARCHAR(255),
  CREATED_BY_APPLICATION VARCHAR(255),
  TASK_FLOW_ID VARCHAR(4000),
  PRIMARY KEY (SOCIAL_OBJECT_TYPE, SOCIAL_OBJECT_ID, CONVERSATION_ID)
);
