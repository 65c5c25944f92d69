-- Speed-camera data served as downloads/v2/speedcam (the app keeps it as filesDir/data.zip).
-- Cameras sit halfway along edges of roads.csv, bearing = travel direction. Build: sqlite3 speedcam.db < speedcam.sql
PRAGMA page_size=512;
CREATE TABLE data(name TEXT, latitude REAL, longitude REAL, bearing REAL, speed_max1 INTEGER, note INTEGER, id_sy INTEGER, type TEXT, st_name_sy TEXT, re_speed1 INTEGER);
INSERT INTO data VALUES('Camera tốc độ Trần Hưng Đạo',21.019750,105.844050,91.2,50,0,1,'702','Trần Hưng Đạo',40);
INSERT INTO data VALUES('Biển hạn chế tốc độ 50',21.019550,105.851650,271.9,50,0,1,'127','Trần Hưng Đạo',40);
INSERT INTO data VALUES('Camera tốc độ Tràng Thi',21.028300,105.844050,87.7,50,0,2,'702','Tràng Thi',40);
INSERT INTO data VALUES('Camera tốc độ Trần Quang Khải',21.029900,105.857850,187.0,60,0,3,'702','Trần Quang Khải',50);
INSERT INTO data VALUES('Biển hạn chế tốc độ 60',21.026100,105.857750,355.8,60,0,3,'127','Trần Quang Khải',50);
INSERT INTO data VALUES('Camera giao thông Lê Duẩn',21.030250,105.841450,181.3,50,0,4,'701','Lê Duẩn',40);
INSERT INTO data VALUES('Đèn giao thông Lê Duẩn',21.022150,105.841350,178.9,50,0,4,'209','Lê Duẩn',40);
INSERT INTO data VALUES('Biển hạn chế tốc độ 40',21.022350,105.849950,179.0,40,0,5,'127','Bà Triệu',30);
INSERT INTO data VALUES('Camera tốc độ Đinh Tiên Hoàng',21.026450,105.853500,182.7,40,0,6,'702','Đinh Tiên Hoàng',30);
INSERT INTO data VALUES('Biển hạn chế tốc độ 50',21.036550,105.838000,92.8,50,0,7,'127','Phan Đình Phùng',40);
INSERT INTO data VALUES('Bắt đầu khu đông dân cư',21.014950,105.851650,88.0,50,0,8,'420','Trần Nhân Tông',40);
